/*
 * Navigation action to the web view destination; every read of arguments builds a new bundle
 * holding the url and the spinner flag.
 */
package profileui

import android.os.Bundle
import androidx.navigation.NavDirections
import ds.danskespil.sikkertspil.R

data class ActionOpenWebView(val url: String, val showNativeSpinner: Boolean) : NavDirections {

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", url)
            putBoolean("showNativeSpinner", showNativeSpinner)
        }

    override val actionId: Int
        get() = R.id.action_open_web_view
}
