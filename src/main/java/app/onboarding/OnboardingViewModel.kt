/*
 * Holds the onboarding screen's state: five fixed step states, the current step as LiveData,
 * labels for the next and close buttons, and one indicator image per position. The view binds to
 * these fields. The next action moves currentStep, then calls updateState, which recomputes every
 * derived value from currentStep and sends a screen-view tracking event. The close action forwards
 * to the onClose callback passed in.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import app.ui.ImageSpec
import app.ui.UiText
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import ds.danskespil.sikkertspil.R
import itembinding.ItemObservable

class OnboardingViewModel(
    val onClose: () -> Unit
) {
    /**
     * This state is private; NextButtonAction reads only the other four states to choose the next
     * step.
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

    @JvmField
    val currentStep = MutableLiveData(stepOneState.step)
    @JvmField
    val steps: List<StepViewState> = listOf(
        stepOneState,
        stepTwoState,
        stepThreeState,
        stepFourState,
        stepFiveState
    )
    @JvmField
    val stepAdapter = ItemObservable<StepViewState>().apply {
        register(R.layout.item_onboarding_step, StepViewState::class.java)
    }

    @JvmField
    val nextButtonLabel = MutableLiveData<UiText>()
    @JvmField
    val nextAction = NextButtonAction(this)

    @JvmField
    val closeButtonLabel = MutableLiveData<UiText>()
    @JvmField
    val closeAction = CloseAction(this)

    @JvmField
    val firstIndicator = MutableLiveData<ImageSpec>()
    @JvmField
    val secondIndicator = MutableLiveData<ImageSpec>()
    @JvmField
    val thirdIndicator = MutableLiveData<ImageSpec>()
    @JvmField
    val fourthIndicator = MutableLiveData<ImageSpec>()
    @JvmField
    val fifthIndicator = MutableLiveData<ImageSpec>()

    /**
     * Only the position of currentStep gets the selected image. For example, on ScanStep,
     * indicatorIcon(Second) is selected and the other four are unselected.
     */
    fun indicatorIcon(position: StepPosition) = ImageSpec.ImageResult.ResourceResult(
        imageRes = when (currentStep.value?.position == position) {
            true -> R.drawable.indicator_onboarding_selected
            false -> R.drawable.indicator_onboarding_unselected
        }
    )

    /**
     * This block sits after every property initializer above, because updateState posts to those
     * LiveData fields. The first page therefore starts out labelled and tracked.
     */
    init {
        updateState()
    }

    fun updateState() {
        // postValue dispatches to the main thread later, so reading these LiveData values right
        // after this call may still give the old ones.
        closeButtonLabel.postValue(
            when (currentStep.value?.position == StepPosition.Fifth) {
                false -> UiText.StyledText.StyledResource(resId = R.string.onboarding_close)
                true -> null
            }
        )

        nextButtonLabel.postValue(
            UiText.StyledText.StyledResource(
                when (currentStep.value?.position == StepPosition.Fifth) {
                    true -> R.string.onboarding_close
                    false -> R.string.onboarding_next
                }
            )
        )

        firstIndicator.postValue(indicatorIcon(StepPosition.First))
        secondIndicator.postValue(indicatorIcon(StepPosition.Second))
        thirdIndicator.postValue(indicatorIcon(StepPosition.Third))
        fourthIndicator.postValue(indicatorIcon(StepPosition.Fourth))
        fifthIndicator.postValue(indicatorIcon(StepPosition.Fifth))

        // A null currentStep produces no tracking event.
        val event = when (currentStep.value) {
            OnboardingStep.ChooseStep -> TrackingEvent.ScreenView.Onboarding.PageOne
            OnboardingStep.ScanStep -> TrackingEvent.ScreenView.Onboarding.PageTwo
            OnboardingStep.PayStep -> TrackingEvent.ScreenView.Onboarding.PageThree
            OnboardingStep.RegistrationStep -> TrackingEvent.ScreenView.Onboarding.PageFour
            OnboardingStep.PayoutStep -> TrackingEvent.ScreenView.Onboarding.PageFive
            null -> null
        }

        event?.let { Tracking.trackEvent(it) }
    }
}
