/*
 * Callable that starts quick login from the profile fragment. It builds a QuickLoginProfileAction
 * with the activity, an adapter around the app's login callback, root detection and a finish
 * listener, then runs it at once.
 */
package profileui

import androidx.biometric.RootDetection
import app.user.WebLoginFinishedAdapter
import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.sikkertspil.profile.ProfileFragment
import ds.shape.dk.pam.actions.QuickLoginProfileAction
import ds.shape.dk.pam.login.LoginWebViewClient

class StartQuickLogin(
    val fragment: ProfileFragment,
    val screenState: ScreenState,
    val autoLogin: Boolean
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached, so this must be invoked while
        // the fragment is attached.
        val activity = fragment.requireActivity()
        // Login results go to the user component's login callback, which is separate from the
        // finish listener set below.
        val loginFinishedAdapter = WebLoginFinishedAdapter(FragmentAppHelper.appModule(fragment).userComponent.loginCallback)
        QuickLoginProfileAction.Builder(
            activity,
            loginFinishedAdapter
        )
            .setRootDetectionProvider(RootDetection::isRooted)
            .setLoginCallbackBehaviour(LoginWebViewClient.LoginCallbackBehaviour.SikkertSpil)
            .setOnActionFinished(QuickLoginFinishedListener(fragment, screenState, autoLogin))
            .build()
            .execute()
    }
}
