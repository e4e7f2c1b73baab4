/*
 * Signup screen that binds itself to its layout. It shows a loading state driven by the user store
 * and offers a question popup. On resume it may open the quick terms bottom sheet. StateCollector
 * collects SignupStateMapper's state flow while the view is started, and either sets loading or
 * navigates to identification. showPopupAction and SignupClosePopupAction work as a pair: opening
 * the popup hides the service status bubble, and closing it shows the bubble again.
 */
package dk.brarono.sikkertspil.signup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import question.QuestionMessage
import app.talvifen.TalviFenDialogFragment
import com.google.android.gms.internal.ads.FragmentAppHelper
import ds.danskespil.sikkertspil.R
import ui.binding.SignupFragmentBinding
import ds.shape.dk.pam.PAM
import dk.brarono.sikkertspil.NavHeightFragment
import rentevo.ServiceStatusPopupUtils

class SignupFragment : NavHeightFragment() {
    /**
     * Lazy, so the app module is first read in onViewCreated, after the fragment is attached.
     */
    private val viewModel by lazy { SignupStateMapper(FragmentAppHelper.appModule(this).userSessionConfiguration.userStore.state) }
    public val loading = MutableLiveData(false)
    public val popup = MutableLiveData<QuestionMessage?>()
    /**
     * Sets the popup and hides the bubble; SignupClosePopupAction reverses both.
     */
    val showPopupAction: () -> Unit = {
        popup.value = QuestionMessage(getString(R.string.question_label_signup), SignupClosePopupAction(this))
        ServiceStatusPopupUtils.setBubbleVisible(requireActivity() as AppCompatActivity, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = SignupFragmentBinding.inflate(inflater, container, false).apply {
        // Exposes the fragment so the layout can bind loading, popup and showPopupAction directly.
        fragment = this@SignupFragment
        // Using the view's lifecycle stops LiveData updates to the binding once the view is
        // destroyed.
        lifecycleOwner = viewLifecycleOwner
    }.root

    override fun onResume() {
        super.onResume()
        // Skipped when quick login is on or when the current destination is already the quick
        // terms dialog, so the sheet does not open on top of itself.
        if (!PAM.isQuickLoginEnabled(requireContext()) && findNavController().currentDestination?.label != getString(R.string.quick_terms_dialog_label)) {
            val activity = requireActivity()
            // The shown-before flag in this file is only read here and defaults to false, so the
            // sheet opens until the flag is stored.
            val preferences = requireContext().getSharedPreferences("PREFERENCES_NAME_QUICK_TERMS", Context.MODE_PRIVATE)
            val talviFenDialog = (activity as AppCompatActivity).supportFragmentManager
                .findFragmentByTag("QUICK_TERMS_DIALOG_TAG") as? TalviFenDialogFragment
            // Open the quick terms sheet unless it is already visible or has been shown before
            val showTalviFen = talviFenDialog?.isVisible != true &&
                !preferences.getBoolean("KEY_QUICK_TERMS_SHOWN_BEFORE", false)
            if (showTalviFen) {
                FragmentAppHelper.navigateIfAvailable(this, ActionOnlyNavDirections(R.id.action_screen_signup_to_bottomSheet))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection pauses while the view is below STARTED and is cancelled when the view is
        // destroyed, so StateCollector never navigates from a stopped screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.stateFlow.collect(StateCollector(this@SignupFragment)) }
    }
}
