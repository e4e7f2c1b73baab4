/*
 * Reads the modal web page's navigation arguments from a Bundle: url is required and must be
 * non-null, while title and showNativeSpinner fall back to null and false when their keys are
 * absent.
 */
package webview

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The modal web page's arguments: the page to open, an optional title and whether the native
 * spinner shows while it loads.
 */
data class WebViewModalArgs(
    val url: String,
    val title: String? = null,
    val showNativeSpinner: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewModalArgs {
            // Set before any read so the bundle unparcels its values with this class's loader.
            bundle.classLoader = WebViewModalArgs::class.java.classLoader
            val url: String
            if (bundle.containsKey("url")) {
                // A "url" key that is present but holds null is rejected just as a missing key is.
                url = bundle.getString("url")
                    ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // A present "title" key may still hold null, which is kept.
            val title: String? = if (bundle.containsKey("title")) bundle.getString("title") else null
            val showNativeSpinner: Boolean = if (bundle.containsKey("showNativeSpinner")) {
                bundle.getBoolean("showNativeSpinner")
            } else {
                false
            }
            return WebViewModalArgs(url, title, showNativeSpinner)
        }
    }
}
