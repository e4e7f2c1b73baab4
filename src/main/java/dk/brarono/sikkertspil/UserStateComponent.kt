package dk.brarono.sikkertspil

import app.user.EmptyAction
import user.UserLoginObserver
import user.UserObserver
import app.user.UserStatus
import dk.brarono.sikkertspil.tracking.Tracking
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.AccountStore
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive

class UserStateComponent(
    val userComponent: UserComponent
) {
    /**
     * Each read builds a new flow. It registers both observers, emits the current state first, and
     * unregisters them when collection ends. CONFLATED keeps only the newest unconsumed state.
     */
    val state
        get() = (callbackFlow {
            val userLoginObserver = UserLoginObserver(this, this@UserStateComponent)
            AccountKit.getInstance().accountStore.addUserLoginObserver(this, userLoginObserver)

            val userObserver = UserObserver(this, this@UserStateComponent)
            AccountKit.getInstance().accountStore.addUserObserver(this, userObserver)

            // Send the current state as the first event.
            if (isActive) {
                // With the conflated buffer, trySend replaces an unread value instead of
                // suspending.
                trySend(resolveState())
            }

            awaitClose {
                // The flow has been cancelled
                AccountKit.getInstance().accountStore.removeUserLoginObserver(this)
                AccountKit.getInstance().accountStore.removeUserObserver(this)
            }
        }.buffer(CONFLATED)).distinctUntilChanged()

    /**
     * onLoggedOut and the logged-out tracking update run on every path that returns LoggedOut.
     * That includes LOGGED_IN before the user data has loaded.
     */
    fun resolveState(onLoggedOut: () -> Unit = EmptyAction): UserState {
        val loginState = AccountKit.getInstance().accountStore.userLoginState

        when (loginState) {
            AccountStore.UserLoginState.LOGGING_IN -> return UserState.LoggingIn

            // AccountStore.UserLoginState.LOGGED_IN does not indicate that the user data has been
            // loaded, so userComponent.user can still be null.
            AccountStore.UserLoginState.LOGGED_IN -> {
                val user = userComponent.user
                if (user != null) {
                    Tracking.setUserData(
                        Tracking.UserData(
                            user.id,
                            true,
                            if (user.isRetailAccount) Tracking.AccountType.Retail else Tracking.AccountType.Default
                        )
                    )
                    return when (user.status) {
                        UserStatus.Active -> UserState.LoggedIn(user)
                        UserStatus.Pending -> UserState.Pending
                    }
                } else {
                    Tracking.setUserData(Tracking.UserData(isLoggedIn = false))
                    onLoggedOut()
                    return UserState.LoggedOut
                }
            }

            // AccountStore.UserLoginState.LOGGED_OUT does not indicate that no user profile is
            // pending, so userComponent.user can still have the status pending.
            AccountStore.UserLoginState.LOGGED_OUT -> {
            }

            // A null login state is resolved like LOGGED_OUT.
            null -> {}
        }

        // The user is not logged in to Account Kit, but they still have a profile with the pending
        // status.
        if (userComponent.user?.status == UserStatus.Pending) {
            // Pending wins over LoggedOut even without an AccountKit login.
            return UserState.Pending
        }

        Tracking.setUserData(Tracking.UserData(isLoggedIn = false))

        onLoggedOut()
        return UserState.LoggedOut
    }
}
