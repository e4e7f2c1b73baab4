package app.onboarding

class NextButtonAction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            // On the last step the button closes instead of advancing, and updateState is not
            // called.
            if (currentStep.d()?.position == StepPosition.Fifth) {
                closeAction()
            } else {
                when (currentStep.d()) {
                    OnboardingStep.ChooseStep -> currentStep.j(stepTwoState.step)
                    OnboardingStep.ScanStep -> currentStep.j(stepThreeState.step)
                    OnboardingStep.PayStep -> currentStep.j(stepFourState.step)
                    OnboardingStep.RegistrationStep -> currentStep.j(stepFiveState.step)
                    // PayoutStep never gets here because the check above catches it. Null leaves
                    // the step unchanged.
                    OnboardingStep.PayoutStep, null -> Unit
                }
                updateState()
            }
        }
    }
}
