/*
 * Re-emits the resolved user state into a producer's channel on each user-data change the account
 * store reports.
 */
package user

import dk.brarono.sikkertspil.ClearUserOnUserLost
import dk.brarono.sikkertspil.UserState
import dk.brarono.sikkertspil.UserStateComponent
import ds.shape.dk.pam.AccountStore
import ds.shape.dk.pam.UserData
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the user state again whenever the account's user data changes.
 */
class UserObserver(
    private val scope: ProducerScope<UserState>,
    private val userStateComponent: UserStateComponent
) : AccountStore.OnUserChangedListener {

    /**
     * The passed user data, even null, is ignored; the state is resolved anew with a
     * ClearUserOnUserLost built on the same component.
     */
    override fun onUserChangedListener(userData: UserData?) {
        scope.trySend(userStateComponent.resolveState(ClearUserOnUserLost(userStateComponent)))
    }
}
