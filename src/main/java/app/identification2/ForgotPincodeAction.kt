/*
 * Click action that opens the pincode settings page in the fragment's web view, titled with the
 * forgot-pincode string, but only while the account store reports a logged-in user; otherwise
 * invoking it does nothing.
 */
package app.identification2

import dk.brarono.sikkertspil.identification.IdentificationFragment
import dk.brarono.sikkertspil.webview.RetailPageUrl
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore

class ForgotPincodeAction(private val fragment: IdentificationFragment) : () -> Unit {
  override fun invoke() {
    val loginState = AccountKit.getInstance().accountStore.userLoginState
    val isLoggedIn = loginState == AccountStore.UserLoginState.LOGGED_IN

    if (isLoggedIn) {
      val url = RetailPageUrl.ProfileSettingsUrl.PincodeUrl.url
      val title = fragment.getString(R.string.forgot_pincode_title)
      fragment.openWebView(url, title, true)
    }
  }
}
