package app.push

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Structure that holds a simple flow (property)
 * and a list to notify the new status
 * @property notified true once a status different from the initial one has been delivered;
 * from then on every emitted status is delivered to the delegates.
 * @property statusFlow The [MutableStateFlow] holding the current [PushNotificationStatus]
 * @property status Read-only view of [statusFlow]
 * @property listeners Delegates who need to know when the status change
 * @constructor Creates an status controller
 */

internal class PushNotificationStatusObserver(
    initialStatus: PushNotificationStatus
) {

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates over
     * them.
     */
    val listeners = CopyOnWriteArrayList<StatusListener>()

    /**
     * Set by the collector after the first delivery and never reset here.
     */
    var notified = false

    /**
     * A StateFlow does not emit a value equal to the current one, so setting an identical status
     * notifies nobody.
     */
    private val statusFlow: MutableStateFlow<PushNotificationStatus> =
        MutableStateFlow(initialStatus)

    val status: StateFlow<PushNotificationStatus> get() = statusFlow

    init {
        // Collection runs on the main dispatcher, so listeners are called on the main thread. It
        // starts only after construction returns.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            StatusCollector(this@PushNotificationStatusObserver, initialStatus).collectStatus()
        }
    }
}
