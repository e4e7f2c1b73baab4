/*
 * Shows onboarding as a dialog whose layout is bound to an OnboardingViewModel; when the view
 * model runs its callback, the fragment navigates up through its nav controller.
 */
package dk.brarono.sikkertspil.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment as FragmentNavigation
import ui.binding.ViewModelBinding as FragmentOnboardingBinding
import app.onboarding.OnboardingViewModel

class OnBoardingFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnboardingBinding.inflate(inflater)
        // The nav controller is looked up only when the view model runs this lambda, not while the
        // view is being created.
        binding.viewModel = OnboardingViewModel {
            FragmentNavigation.findNavController(this).navigateUp()
        }
        // Bound LiveData updates the view only while a lifecycle owner is set.
        binding.lifecycleOwner = this
        return binding.root
    }
}
