/*
 * Click action that opens the profile reactivation page in the fragment's web view; it counts the
 * user as logged in whenever the account store holds a user object, and does nothing otherwise.
 */
package app.identification2

import dk.brarono.sikkertspil.identification.IdentificationFragment
import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit

class ReactivateWebViewAction(private val fragment: IdentificationFragment) : () -> Unit {
  override fun invoke() {
    val loginState = AccountKit.getInstance().accountStore.user != null
    val isLoggedIn = loginState != false

    if (isLoggedIn) {
      val url: String = RetailPageUrl.ProfileUrl.ProfileReactivateUrl.url
      val title = fragment.getString(R.string.reactivate_webview_header)
      fragment.openWebView(url, title, true)
    }
  }
}
