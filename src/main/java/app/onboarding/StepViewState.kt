/*
 * Wraps an onboarding step's resource ids as the text and image values its item layout binds to,
 * built once at construction.
 */
package app.onboarding

import app.ui.ImageSpec
import app.ui.UiText

class StepViewState(val step: OnboardingStep) {
    @JvmField
    val title = UiText.StyledText.StyledResource(step.titleRes)
    @JvmField
    val icon = ImageSpec.ImageResult.ResourceResult(step.iconRes)
    @JvmField
    val description = UiText.StyledText.StyledResource(step.descriptionRes)
}
