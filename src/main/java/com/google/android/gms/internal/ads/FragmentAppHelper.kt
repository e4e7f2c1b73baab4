package com.google.android.gms.internal.ads

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import dk.brarono.sikkertspil.AppModule
import dk.brarono.sikkertspil.SikkertSpilApp

/**
 * The screens' way to the app: its module, and navigation from a fragment.
 */
object FragmentAppHelper {

    /**
     * The app's module, through which a screen reaches the app's components.
     */
    @JvmStatic
    fun appModule(fragment: Fragment): AppModule = (fragment.requireActivity().application as SikkertSpilApp).appModule

    /**
     * Navigates by [directions] when the current destination offers that action, so that a second tap on a link
     * that has already navigated away does nothing.
     */
    @JvmStatic
    fun navigateIfAvailable(fragment: Fragment, directions: NavDirections) {
        val navController = fragment.findNavController()
        if (navController.currentDestination?.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }
}
