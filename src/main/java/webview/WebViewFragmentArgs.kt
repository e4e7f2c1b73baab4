/*
 * Navigation arguments for the web view screen, rebuilt from a Bundle with one required value and
 * one optional value.
 */
package webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val url: String,
    val showNativeSpinner: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __url : String
            // url is required: a missing key or a null value throws IllegalArgumentException,
            // whereas showNativeSpinner simply falls back to false when its key is absent.
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url") ?:
                        throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __showNativeSpinner : Boolean = if (bundle.containsKey("showNativeSpinner")) {
                bundle.getBoolean("showNativeSpinner")
            } else {
                false
            }
            return WebViewFragmentArgs(__url, __showNativeSpinner)
        }
    }
}
