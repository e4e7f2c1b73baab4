/*
 * A SessionWebView that turns on JavaScript and DOM storage for every instance as soon as it is
 * constructed.
 */
package dk.brarono.sikkertspil.webview

import android.content.Context
import android.util.AttributeSet
import ds.shape.dk.pam.ui.SessionWebView

class SikkertSpilWebView(context: Context, attrs: AttributeSet) : SessionWebView(
    context,
    attrs
) {
    init {
        /**
         * enable javascript
         * enable DOM storage (localStorage, sessionStorage)
         */
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }

}
