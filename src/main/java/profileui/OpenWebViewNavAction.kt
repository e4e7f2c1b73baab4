/*
 * Carries the same navigation data as ActionOpenWebView: a new bundle with url and
 * showNativeSpinner for the action_open_web_view id.
 */
package profileui

import android.os.Bundle
import androidx.navigation.NavDirections
import ds.danskespil.sikkertspil.R

data class OpenWebViewNavAction(val url: String, val showNativeSpinner: Boolean) : NavDirections {

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", url)
            putBoolean("showNativeSpinner", showNativeSpinner)
        }

    override val actionId: Int
        get() = R.id.action_open_web_view

    /**
     * Gives the same text that ActionOpenWebView's generated toString gives for the same values.
     */
    override fun toString(): String =
        "ActionOpenWebView(url=$url, showNativeSpinner=$showNativeSpinner)"
}
