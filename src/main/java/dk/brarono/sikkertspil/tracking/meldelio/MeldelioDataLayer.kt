/*
 * Turns app tracking events into Meldelio calls. Each method copies the event's fields into a
 * small payload object and serializes it with Gson through New Relic's instrumentation wrapper. It
 * then passes the payload's own event name and that JSON to Meldelio. Screen views also carry the
 * user details the caller supplies.
 */
package dk.brarono.sikkertspil.tracking.meldelio

import com.meldelio.Meldelio
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import dk.brarono.sikkertspil.tracking.TrackingEvent

/**
 * Prepended to every screen breadcrumb, so a breadcrumb of "login" becomes "/sh/dli_sis/login".
 */
private const val BREADCRUMB_PREFIX = "/sh/dli_sis/"

@Instrumented
internal class MeldelioDataLayer {

    /**
     * Track user interaction with app
     */
    fun trackEvent(trackEvent: TrackingEvent.UserEvent) {
        MeldelioUserEvent(
                category = trackEvent.category,
                action = trackEvent.action,
                label = trackEvent.label
        ).run {
            // Inside run, this is the payload, so its default event field "trackEvent" is included
            // in the JSON.
            val eventJsonString = GsonInstrumentation.toJson(Gson(), this)
            Meldelio.trackEvent(event, eventJsonString)
        }
    }

    /**
     * Track a screen (page) view
     */
    fun trackScreen(trackEvent: TrackingEvent.ScreenView, spilkortId: String?, idGlobal: String?, isLoggedIn: String, accountType: String?, customerId: String?) {
        MeldelioScreenViewEvent(
                page = MeldelioPage(
                        breadcrumb = BREADCRUMB_PREFIX + trackEvent.breadcrumb,
                        name = trackEvent.name
                ),
                user = MeldelioUser(
                        spilkortId = spilkortId,
                        idGlobal = idGlobal,
                        isLoggedIn = isLoggedIn,
                        accountType = accountType,
                        customerId = customerId
                )
        ).run {
            // Here event is the payload's default, "trackScreen".
            val screenJsonString = GsonInstrumentation.toJson(Gson(), this)
            Meldelio.trackPageView(event, screenJsonString)
        }
    }
}
