package login

import androidx.fragment.app.Fragment
import com.google.android.gms.internal.ads.FragmentAppHelper

/**
 * The login overlay's button: starts the web login from the fragment's context and, when given,
 * runs onLoginFinished once the login flow ends.
 */
class LoginClickAction(
    private val fragment: Fragment,
    private val onLoginFinished: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        FragmentAppHelper.appModule(fragment).userComponent.login(fragment.requireContext()) { onLoginFinished?.invoke() }
    }
}
