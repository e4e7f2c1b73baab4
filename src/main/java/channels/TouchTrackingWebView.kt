/*
 * A plain WebView that puts a copy of each non-null touch event into an unbounded channel before
 * the usual touch handling runs.
 */
package channels

import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView
import kotlinx.coroutines.channels.Channel

public class TouchTrackingWebView @JvmOverloads constructor(context: Context) :
    WebView(context) {
    val touchEvents = Channel<MotionEvent>(Channel.UNLIMITED)

    public override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // Because the channel is unlimited, `trySend` does not drop the copy while the channel
            // is open.
            touchEvents.trySend(MotionEvent.obtain(event))
        }
        return super.onTouchEvent(event)
    }
}
