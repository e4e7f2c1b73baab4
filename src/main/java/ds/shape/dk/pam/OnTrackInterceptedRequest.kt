/*
 * Lets a listener observe an intercepted web request; invoking callback yields the response it
 * returns.
 */
package ds.shape.dk.pam

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

public interface OnTrackInterceptedRequest {

    public fun onInterceptedRequest(request: WebResourceRequest, callback: () -> WebResourceResponse): WebResourceResponse
}
