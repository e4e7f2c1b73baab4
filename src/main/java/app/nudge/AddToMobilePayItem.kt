package app.nudge

import app.onboarding.view.PlayCardUserInfo
import app.ui.UiText
import ds.danskespil.sikkertspil.R
import lj.ItemCallback

/**
 * The manage-play-card row that adds the player's card to MobilePay through [onAddToMobilePayClicked].
 */
class AddToMobilePayItem(
    private val playCardUserInfo: PlayCardUserInfo,
    private val onAddToMobilePayClicked: (PlayCardUserInfo) -> Unit
) : ItemCallback {
    override val text = UiText.StyledText.StyledResource(R.string.nudge_addToMobilePay_title)

    override fun onClick() = onAddToMobilePayClicked(playCardUserInfo)
}
