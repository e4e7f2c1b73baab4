/*
 * Callable that, when invoked, hands the profile fragment and an argument-free action that opens
 * the create-username dialog to the navigation helper.
 */
package profileui

import androidx.navigation.ActionOnlyNavDirections
import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.sikkertspil.profile.ProfileFragment
import ds.danskespil.sikkertspil.R

class NavigateToCreateUsername(val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val action = ActionOnlyNavDirections(R.id.action_open_create_username_dialog)
        FragmentAppHelper.navigateIfAvailable(fragment, action)
    }
}
