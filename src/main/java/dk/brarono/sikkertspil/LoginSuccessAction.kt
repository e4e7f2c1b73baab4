/*
 * Handles a completed login by saving the user's id, firing the two login tracking events, then
 * handing the listener a UserData built from the user.
 */
package dk.brarono.sikkertspil

import ds.shape.dk.pam.UserData
import ds.shape.dk.pam.actions.listeners.OnCompleteListener
import ds.shape.dk.pam.actions.user.RetailUser
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent

class LoginSuccessAction(
    private val handler: UserComponent,
    private val listener: OnCompleteListener
) : (RetailUser?) -> Unit {
    override fun invoke(user: RetailUser?) {
        val s1 = user?.id
        handler.saveUserName(s1)
        Tracking.trackEvent(TrackingEvent.AdjustEvent.Login)
        Tracking.trackEvent(TrackingEvent.UserEvent.SuccessfulLogin)
        // A null user yields three empty strings; otherwise a missing name becomes empty and a
        // missing balance becomes "0".
        listener.onSuccess(
            user?.let { retailUser ->
                UserData(
                    retailUser.userName ?: "",
                    retailUser.lastLogin,
                    retailUser.balance?.toString() ?: "0"
                )
            } ?: UserData(
                "",
                "",
                ""
            )
        )
    }
}
