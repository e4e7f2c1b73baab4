package profileui

import androidx.fragment.app.Fragment
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore

/**
 * Whether Account Kit holds a logged-in user, as the profile's login settings read it.
 */
class LoginState(val isLoggedIn: Boolean)

/**
 * The login state of Account Kit's account store at the time of the call; logging in counts as not logged in.
 */
fun Fragment.loginState(): LoginState =
    LoginState(AccountKit.getInstance().accountStore.userLoginState == AccountStore.UserLoginState.LOGGED_IN)
