/*
 * Reacts to each navigation change in MainActivity. It syncs the bottom navigation, clears the web
 * view back stack on some tab switches, fades the root view in, and resets the graph's start
 * destination. It also shows or hides the service status bubble. selectedTabId holds the previous
 * destination during the checks, so it is written last.
 */
package app.user

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import rentevo.ServiceStatusPopupUtils
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import kotlinx.coroutines.launch

class NavigationDestinationListener(private val mainActivity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(unused: NavController, destination: NavDestination, arguments: Bundle?) {
        with(mainActivity) {
            updateBottomNavSelection(destination, true)

            // selectedTabId still holds the previous destination here, so this matches a move from
            // the web view to the profile or identification screen.
            if (selectedTabId == R.id.screen_web_view &&
                (destination.id == R.id.screen_profile || destination.id == R.id.screen_identification)
            ) {
                navController.clearBackStack(R.id.screen_web_view)
            }

            // Splash and signup keep the root view's current alpha and the current start
            // destination; any other screen fades the view to fully opaque over 300 ms.
            if (destination.id != R.id.screen_splash && destination.id != R.id.screen_signup) {
                if (binding.root.alpha != 1F) {
                    binding.root.animate()
                        .alpha(1F)
                        .setDuration(300L)
                        .start()
                }
                // The graph starts at the scanner while it is shown, otherwise at the identification screen
                navController.graph.setStartDestination(
                    if (destination.id == R.id.screen_scanner) R.id.screen_scanner else R.id.screen_identification
                )
            }

            // The bubble is hidden only on onboarding and the scanner; every other destination
            // shows it.
            if (destination.id == R.id.screen_onboarding || destination.id == R.id.screen_scanner) {
                ServiceStatusPopupUtils.setBubbleVisible(
                    activity = this,
                    show = false,
                )
            } else {
                ServiceStatusPopupUtils.setBubbleVisible(
                    activity = this,
                    show = true,
                )
            }

            // Coming from the splash screen, the activity's coroutine starts in lifecycleScope, so
            // it is cancelled when the activity is destroyed.
            if (selectedTabId == R.id.screen_splash) {
                lifecycleScope.launch(block = MainActivity.DestinationChangedCoroutine(mainActivity))
            }

            // This must come after the checks above, which compare against the previous
            // destination.
            selectedTabId = destination.id
        }
    }
}
