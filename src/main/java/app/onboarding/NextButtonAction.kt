/*
 * Advances onboarding one step per call. On the Fifth position it runs the close action; otherwise
 * it moves currentStep to the next step and calls updateState so labels, indicators and tracking
 * follow.
 */
package app.onboarding

class NextButtonAction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            if (currentStep.value?.position == StepPosition.Fifth) {
                closeAction()
            } else {
                when (currentStep.value) {
                    OnboardingStep.ChooseStep -> currentStep.value = stepTwoState.step
                    OnboardingStep.ScanStep -> currentStep.value = stepThreeState.step
                    OnboardingStep.PayStep -> currentStep.value = stepFourState.step
                    OnboardingStep.RegistrationStep -> currentStep.value = stepFiveState.step
                    // A null step leaves currentStep unchanged, but updateState still runs.
                    OnboardingStep.PayoutStep, null -> Unit
                }
                updateState()
            }
        }
    }
}
