/*
 * Bundles the four click callbacks for a nudge; only the MobilePay one receives a
 * PlayCardUserInfo.
 */
package app.nudge

import app.onboarding.view.PlayCardUserInfo

data class NudgeClickListeners(
    val onAddToMobilePayClicked: (PlayCardUserInfo) -> Unit,
    val onSetWagerLimitsClicked: () -> Unit,
    val onInstallOddsetClicked: () -> Unit,
    val onOpenOddsetClicked: () -> Unit
)
