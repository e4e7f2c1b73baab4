/*
 * Models the play card as either idle or active. Active covers three cases: with user info, a
 * result with user info, or empty. Callers can match every active case at once through
 * PlayCardActive.
 */
package dk.brarono.sikkertspil

import app.onboarding.view.PlayCardUserInfo

sealed class PlayCardState {

    object PlayCardIdle : PlayCardState()

    sealed class PlayCardActive : PlayCardState() {
        class PlayCardActiveWithInfo(val playCardUserInfo: PlayCardUserInfo) : PlayCardActive()
        class PlayCardResult(val playCardUserInfo: PlayCardUserInfo) : PlayCardActive()
        object PlayCardEmpty : PlayCardActive()
    }

}
