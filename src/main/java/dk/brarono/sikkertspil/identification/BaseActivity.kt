package dk.brarono.sikkertspil.identification

import androidx.fragment.app.Fragment
import dk.brarono.sikkertspil.AppModule
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.SikkertSpilApp

/**
 * The app's activity this fragment runs in; throws when it is not attached to one.
 */
internal fun Fragment.requireBaseActivity(): MainActivity = requireActivity() as MainActivity

/**
 * The app's module, as the activity hands it to its screens.
 */
internal val MainActivity.appInjector: AppModule
    get() = (application as SikkertSpilApp).appModule

/**
 * Hands a deep link the activity was started with to the navigation once the first screen is up;
 * the link is taken off the intent, so it is handled once.
 */
internal fun MainActivity.handlePendingDeepLink() {
    val launchIntent = intent ?: return
    if (launchIntent.data != null) {
        navController.handleDeepLink(launchIntent)
        launchIntent.data = null
    }
}
