package app.push

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector used to emit the new status.
 * @property owner Structure that holds a simple flow (property)
 * and a list to notify the new status
 * @property initialStatus Initial status used for comparisons
 * @constructor Creates an status controller
 */

internal class StatusCollector(
    private val owner: PushNotificationStatusObserver,
    private val initialStatus: PushNotificationStatus
) {
    /**
     * Suspends for as long as the flow is collected. A StateFlow never completes, so this only
     * ends when the coroutine is cancelled.
     */
    suspend fun collectStatus() {
        owner.status.collect(Collector(owner, initialStatus))
    }

    private class Collector(
        private val owner: PushNotificationStatusObserver,
        private val initialStatus: PushNotificationStatus
    ) : FlowCollector<PushNotificationStatus> {

        override suspend fun emit(value: PushNotificationStatus) {
            // The first emission that equals the initial status is dropped. Once anything has been
            // delivered, every later emission reaches the listeners, even one equal to the initial
            // status.
            if (owner.notified || value != initialStatus) {
                owner.listeners.forEach { it.onStatusChanged() }
                owner.notified = true
            }
        }
    }
}
