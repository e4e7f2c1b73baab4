package app.onboarding

class NextButtonAction(private val viewModel: OnboardingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            // On the last step the button closes instead of advancing, and updateState is not
            // called.
            if (currentStep.value?.position == StepPosition.Fifth) {
                closeAction()
            } else {
                when (currentStep.value) {
                    OnboardingStep.ChooseStep -> currentStep.postValue(stepTwoState.step)
                    OnboardingStep.ScanStep -> currentStep.postValue(stepThreeState.step)
                    OnboardingStep.PayStep -> currentStep.postValue(stepFourState.step)
                    OnboardingStep.RegistrationStep -> currentStep.postValue(stepFiveState.step)
                    // PayoutStep never gets here because the check above catches it. Null leaves
                    // the step unchanged.
                    OnboardingStep.PayoutStep, null -> Unit
                }
                updateState()
            }
        }
    }
}
