package app.onboarding

import androidx.lifecycle.a0_2
import app.ui.ImageSpec
import app.ui.UiText
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import ds.danskespil.sikkertspil.R
import jo.b_2

class OnboardingViewModel(
    val onClose: () -> Unit
) {
    /**
     * Private because no step advances back to it. It only seeds currentStep and the steps list.
     */
    private val stepOneState = StepViewState(
        step = OnboardingStep.ChooseStep
    )
    val stepTwoState = StepViewState(
        step = OnboardingStep.ScanStep
    )
    val stepThreeState = StepViewState(
        step = OnboardingStep.PayStep
    )
    val stepFourState = StepViewState(
        step = OnboardingStep.RegistrationStep
    )
    val stepFiveState = StepViewState(
        step = OnboardingStep.PayoutStep
    )

    val currentStep = a0_2(stepOneState.step)
    /**
     * The order matches StepPosition, from First to Fifth.
     */
    val steps: List<StepViewState> = listOf(
        stepOneState,
        stepTwoState,
        stepThreeState,
        stepFourState,
        stepFiveState
    )
    val stepAdapter = b_2<StepViewState>().apply {
        b(R.layout.item_onboarding_step, StepViewState::class.java)
    }

    val nextButtonLabel = a0_2<UiText>()
    val nextAction = NextButtonAction(this)

    val closeButtonLabel = a0_2<UiText>()
    val closeAction = CloseAction(this)

    val firstIndicator = a0_2<ImageSpec>()
    val secondIndicator = a0_2<ImageSpec>()
    val thirdIndicator = a0_2<ImageSpec>()
    val fourthIndicator = a0_2<ImageSpec>()
    val fifthIndicator = a0_2<ImageSpec>()

    /**
     * Only the indicator matching the current step's position is selected. With no current step,
     * all are unselected.
     */
    fun indicatorIcon(position: StepPosition) = ImageSpec.ImageResult.ResourceResult(
        imageRes = when (currentStep.d()?.position == position) {
            true -> R.drawable.indicator_onboarding_selected
            false -> R.drawable.indicator_onboarding_unselected
        }
    )

    /**
     * Placed after every property above because updateState reads them. Kotlin runs initialisers
     * in textual order.
     */
    init {
        updateState()
    }

    /**
     * Recomputes labels, indicators and the screen-view event from currentStep, so call it after
     * each change to currentStep.
     */
    fun updateState() {
        closeButtonLabel.j(
            when (currentStep.d()?.position == StepPosition.Fifth) {
                false -> UiText.StyledText.StyledResource(textRes = R.string.onboarding_close)
                true -> null
            }
        )

        nextButtonLabel.j(
            UiText.StyledText.StyledResource(
                when (currentStep.d()?.position == StepPosition.Fifth) {
                    true -> R.string.onboarding_close
                    false -> R.string.onboarding_next
                }
            )
        )

        firstIndicator.j(indicatorIcon(StepPosition.First))
        secondIndicator.j(indicatorIcon(StepPosition.Second))
        thirdIndicator.j(indicatorIcon(StepPosition.Third))
        fourthIndicator.j(indicatorIcon(StepPosition.Fourth))
        fifthIndicator.j(indicatorIcon(StepPosition.Fifth))

        val event = when (currentStep.d()) {
            OnboardingStep.ChooseStep -> TrackingEvent.ScreenView.Onboarding.PageOne
            OnboardingStep.ScanStep -> TrackingEvent.ScreenView.Onboarding.PageTwo
            OnboardingStep.PayStep -> TrackingEvent.ScreenView.Onboarding.PageThree
            OnboardingStep.RegistrationStep -> TrackingEvent.ScreenView.Onboarding.PageFour
            OnboardingStep.PayoutStep -> TrackingEvent.ScreenView.Onboarding.PageFive
            null -> null
        }

        // Every call tracks a screen view, including the call from init.
        event?.let { Tracking.trackEvent(it) }
    }
}
