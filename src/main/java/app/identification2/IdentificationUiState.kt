package app.identification2

import android.graphics.drawable.Drawable
import app.nudge.NudgeViewAnimator
import app.nudge.NudgesExternalInfo
import app.onboarding.view.BirthDateState
import app.ui.UiText
import ds.danskespil.sikkertspil.R

class IdentificationUiState(
  val icon: Drawable? = null,
  val onClick: () -> Unit,
  val forgotPINCode: () -> Unit = NoOpAction,
  val cardState: PlayCardState? = null,
  val titleState: NudgeViewAnimator? = null,
  val imageState: NudgesExternalInfo? = null,
  val analytics: BirthDateState,
  val description: String = "",
  hasPromptedUserForInsurance: Boolean = false,
  isUnderWeb: Boolean,
) : UiState() {
  /**
   * The forgot-pincode label is shown only under web before the insurance prompt; otherwise the
   * label is an empty string.
   */
  val primaryButton = if (isUnderWeb && !hasPromptedUserForInsurance)
    UiText.StyledText.StyledResource(R.string.forgot_pincode_button_title)
  else UiText.StyledText.StyledString("")

  /**
   * After the insurance prompt, the secondary button offers reactivation instead of the QR
   * scanner.
   */
  val secondaryButton = if (hasPromptedUserForInsurance) {
    UiText.StyledText.StyledResource(R.string.reactivatePlayID_popup_button_text)
  } else {
    UiText.StyledText.StyledResource(R.string.gameIdItem_btn_openQrScanner)
  }
}
