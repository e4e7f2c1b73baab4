/*
 * Has two states: Disabled, or Enabled carrying the button haptic setting, which defaults to
 * Disabled.
 */
package ds.shape.dk.pam.ui

import ds.shape.dk.pam.HapticFeedbackConfig

sealed class AutoLoginDialogV2Config {
    class Disabled : AutoLoginDialogV2Config()

    class Enabled(
        val ctaButtonsHapticFeedbackConfig: HapticFeedbackConfig = HapticFeedbackConfig.Disabled,
    ) : AutoLoginDialogV2Config()
}
