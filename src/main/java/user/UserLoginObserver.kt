/*
 * Re-emits the resolved user state into a producer's channel on each login-state change the
 * account store reports.
 */
package user

import dk.brarono.sikkertspil.ClearUserOnLoginLost
import dk.brarono.sikkertspil.UserState
import dk.brarono.sikkertspil.UserStateComponent
import ds.shape.dk.pam.AccountStore
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the user state again whenever the account's login state changes.
 */
class UserLoginObserver(
    private val scope: ProducerScope<UserState>,
    private val userStateComponent: UserStateComponent
) : AccountStore.OnUserLoginStateChangeListener {

    /**
     * The reported login state is ignored; the state is resolved anew with a ClearUserOnLoginLost
     * built on the same component.
     */
    override fun onUserLoginChangeListener(newMessage: AccountStore.UserLoginState?) {
        scope.trySend(userStateComponent.resolveState(ClearUserOnLoginLost(userStateComponent)))
    }
}
