package dk.brarono.sikkertspil

import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore
import ds.shape.dk.pam.actions.LogoutProfileAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's user, kept in step with the login SDK's session. */
@RunWith(RobolectricTestRunner::class)
class UserComponentTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** The SDK's own logout (as its menu and pages run it) ends the session; the app's user goes with it. */
    @Test
    fun aSessionLostInTheLoginSdkClearsTheAppsUser() {
        val activity = launchAndLogIn("anna", "anna1234")
        val userComponent = (RuntimeEnvironment.getApplication() as SikkertSpilApp).appModule.userComponent
        // The play-card screen, which follows the player's state, is shown.
        idleUntil { activity.navController.currentDestination?.id == R.id.screen_identification && userComponent.user != null }
        assertEquals(AccountStore.UserLoginState.LOGGED_IN, AccountKit.getInstance().accountStore.userLoginState)

        LogoutProfileAction.Builder().build().execute()
        // The SDK ends the session on its provider thread and tells its observers on the main thread.
        idleUntil { userComponent.user == null }
        assertEquals(AccountStore.UserLoginState.LOGGED_OUT, AccountKit.getInstance().accountStore.userLoginState)
    }
}
