/*
 * Assembles the session objects from a context, the session manager and the identification
 * configuration's localStorage, plus a fresh EventTracker per instance.
 */
package app.config

import android.content.Context
import app.identification.RetailCustomerIdentificationConfiguration
import app.session.SessionManager
import app.tracking.EventTracker
import dk.brarono.sikkertspil.UserComponent
import dk.brarono.sikkertspil.UserStateComponent

class UserSessionConfiguration(
    context: Context,
    sessionManager: SessionManager,
    retailCustomerIdentificationConfiguration: RetailCustomerIdentificationConfiguration
) {
    val sessionConfig = UserComponent(
        context,
        sessionManager,
        retailCustomerIdentificationConfiguration.localStorage
    )

    /**
     * Kotlin initializes properties in declaration order, so sessionConfig must stay above this
     * line or it would be null here.
     */
    val userStore = UserStateComponent(
        sessionConfig
    )

    val eventTracker = EventTracker()
}
