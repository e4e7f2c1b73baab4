/*
 * Runs when the quick login action ends: if the fragment is still not logged in, auto login is
 * turned off, and then the screen is redrawn with the stored state and flag.
 */
package profileui

import dk.brarono.sikkertspil.profile.ProfileFragment
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener

class QuickLoginFinishedListener(
    val fragment: ProfileFragment,
    val screenState: ScreenState,
    val autoLogin: Boolean
) : OnActionFinishedListener {
    override fun onFinish() {
        if (!fragment.loginState().isLoggedIn) {
            fragment.autoLoginManager.value.disableAutoLogin()
        }

        fragment.updateScreen(screenState, autoLogin)
    }
}
