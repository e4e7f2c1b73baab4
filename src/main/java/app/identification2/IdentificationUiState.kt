package app.identification2

import android.graphics.drawable.Drawable
import app.nudge.AddToMobilePayItem
import app.nudge.NudgeViewAnimator
import app.nudge.NudgesExternalInfo
import app.onboarding.view.BirthDateState
import app.ui.UiText
import ds.danskespil.sikkertspil.R

class IdentificationUiState(
  val icon: Drawable? = null,
  val onPrimaryAction: () -> Unit,
  val onQrAction: () -> Unit = NoOpAction,
  val playCardState: PlayCardState? = null,
  val nudgeAnimator: NudgeViewAnimator? = null,
  val nudgeContext: NudgesExternalInfo? = null,
  val barcode: BirthDateState,
  val cardNumber: String = "",
  isInactive: Boolean = false,
  is2FAEnabled: Boolean,
) : UiState() {
  /**
   * The forgot-pincode label is shown only with 2FA on and an active card; otherwise the label is
   * an empty string.
   */
  val primaryButton = if (is2FAEnabled && !isInactive)
    UiText.StyledText.StyledResource(R.string.forgot_pincode_button_title)
  else UiText.StyledText.StyledString("")

  /**
   * The manage-play-card row that adds the card to MobilePay; only an active card's state has the nudge and its
   * click listeners.
   */
  val addToMobilePay = nudgeAnimator?.let { nudge ->
    playCardState?.let { AddToMobilePayItem(it.playCardUserInfo, nudge.clickListeners.onAddToMobilePayClicked) }
  }

  /**
   * For an inactive card, the secondary button offers reactivation instead of the QR scanner.
   */
  val secondaryButton = if (isInactive) {
    UiText.StyledText.StyledResource(R.string.reactivatePlayID_popup_button_text)
  } else {
    UiText.StyledText.StyledResource(R.string.gameIdItem_btn_openQrScanner)
  }
}
