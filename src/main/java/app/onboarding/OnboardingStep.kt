/*
 * Defines the five onboarding pages as a closed set of singletons, each pairing a title, icon and
 * description resource with a StepPosition. The view model and NextButtonAction match these
 * objects in exhaustive when expressions, and compare position with Fifth to detect the last page.
 * StepViewState turns each step's resource ids into the values its item layout displays.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ds.danskespil.sikkertspil.R

sealed class OnboardingStep(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val descriptionRes: Int,
    @JvmField val position: StepPosition
) {
    object ChooseStep : OnboardingStep(
        titleRes = R.string.onboarding_step_choose_title,
        iconRes = R.drawable.ic_onboarding_step_choose,
        descriptionRes = R.string.onboarding_step_choose_description,
        position = StepPosition.First
    )

    object ScanStep :
        OnboardingStep(
            titleRes = R.string.onboarding_step_scan_title,
            iconRes = R.drawable.ic_onboarding_step_scan_qr,
            descriptionRes = R.string.onboarding_step_scan_description,
            position = StepPosition.Second
        )

    object PayStep :
        OnboardingStep(
            titleRes = R.string.onboarding_step_pay_title,
            iconRes = R.drawable.ic_onboarding_step_pay,
            descriptionRes = R.string.onboarding_step_pay_description,
            position = StepPosition.Third
        )

    object RegistrationStep : OnboardingStep(
        titleRes = R.string.onboarding_step_registration_title,
        iconRes = R.drawable.ic_onboarding_step_registration,
        descriptionRes = R.string.onboarding_step_registration_description,
        position = StepPosition.Fourth
    )

    /**
     * This is the only step with position Fifth, which the view model and NextButtonAction treat
     * as the last page.
     */
    object PayoutStep :
        OnboardingStep(
            titleRes = R.string.onboarding_step_payout_title,
            iconRes = R.drawable.ic_onboarding_step_payout,
            descriptionRes = R.string.onboarding_step_payout_description,
            position = StepPosition.Fifth
        )
}
