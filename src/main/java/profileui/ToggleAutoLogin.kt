/*
 * Callable that flips auto login and redraws the profile screen, and does nothing unless the
 * fragment reports a logged-in user.
 */
package profileui

import dk.brarono.sikkertspil.profile.ProfileFragment

class ToggleAutoLogin(
    private val fragment: ProfileFragment,
    private val screenState: ScreenState,
    private val autoLogin: Boolean
) : () -> Unit {
    override fun invoke() {
        if (fragment.loginState().isLoggedIn) {
            fragment.autoLoginManager.value.toggleAutoLogin()
            fragment.updateScreen(screenState, autoLogin)
        }
    }
}
