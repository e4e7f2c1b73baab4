/*
 * Exposes the view model's onClose callback as a plain () -> Unit action.
 */
package app.onboarding

class CloseAction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() = viewModel.onClose()
}
