/*
 * Holds optional play card callbacks and text, all defaulting to null, plus the UserState choice
 * that decides how PlayCardUserStateTask loads user info.
 */
package app.onboarding.view

import android.widget.ImageView
import app.identification3.RetailCustomerIdentification
import app.ui.UiText
import dk.brarono.games.retail_customer_identification.playcard.PlayCardAvailableView

internal data class PlayCardStateViewModel(
    private val playCardComponent: RetailCustomerIdentification? = null,
    private val onPlayCardLoaded: ((PlayCardAvailableView, ImageView) -> Unit)? = null,
    private val onCurrentUserInfoRequested: (() -> Unit)? = null,
    private val onForgotPINCodeClick: (() -> Unit)? = null,
    private val forgotPINCodeString: UiText? = null
) {

    /**
     * GuestState reads the stored info; User refreshes the card and profile data, starting from
     * the info it carries.
     */
    sealed class UserState {
        object GuestState : UserState()
        data class User(val playCardUserInfo: PlayCardUserInfo) : UserState()
    }
}
