/*
 * Navigation target for the web-view screen, passing the URL and whether to show a native spinner
 * as "url" and "showNativeSpinner" arguments; each read of arguments builds a fresh Bundle.
 */
package app.identification2

import android.os.Bundle
import androidx.navigation.NavDirections
import ds.danskespil.sikkertspil.R

data class OpenWebViewAction(
  val url: String,
  val showNativeSpinner: Boolean,
) : NavDirections {

  override val actionId: Int
    get() = R.id.action_open_web_view

  override val arguments: Bundle
    get() = Bundle().apply {
    putString("url", url)
    putBoolean("showNativeSpinner", showNativeSpinner)
  }

  override fun toString() = "ActionOpenWebView(url=$url, showNativeSpinner=$showNativeSpinner)"
}
