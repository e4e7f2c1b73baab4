/*
 * Closes the quick-terms flow by navigating up from the fragment, dismissing the quick-terms
 * dialog found by tag when it is visible, and recording in shared preferences that the terms have
 * been shown.
 */
package dk.brarono.sikkertspil

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.google.android.gms.internal.ads.PreferenceWriter
import app.talvifen.TalviFenDialogFragment

class TalviFenShownAction(
    private val fragment: TalviFenDialogFragment
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
        val requireActivity = fragment.requireActivity()
        val requireContext = fragment.requireContext()
        val sharedPreferences =
            requireContext.getSharedPreferences("PREFERENCES_NAME_QUICK_TERMS", 0)
        // Throws if the hosting activity is not an AppCompatActivity.
        val supportFragmentManager = (requireActivity as AppCompatActivity).supportFragmentManager
        val findFragmentByTag = supportFragmentManager.findFragmentByTag("QUICK_TERMS_DIALOG_TAG")
        val talviFenHostDialog = findFragmentByTag as? TalviFenDialogFragment
        if (talviFenHostDialog != null && talviFenHostDialog.isVisible) {
            talviFenHostDialog.dismiss()
        }
        // Written even when no dialog was found or dismissed.
        PreferenceWriter.putBoolean(sharedPreferences, "KEY_QUICK_TERMS_SHOWN_BEFORE", true)
    }
}
