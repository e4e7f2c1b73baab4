/*
 * Keeps the current server status and two observer sets, and fans status or app-version events out
 * to them. Observers are keys of WeakHashMaps, so the manager does not keep them alive. Whoever
 * updates status is expected to call statusNotifier afterwards, as ServerStatusInterceptor does.
 */
package app.update

import app.session.VersionInfo
import java.util.WeakHashMap

class AppUpdateManager {

    /**
     * The Unit values are unused, and a lambda referenced only from here can be garbage-collected
     * and then silently stops receiving updates.
     */
    val statusObservers = WeakHashMap<(Status) -> Unit, Unit>()
    val statusNotifier = StatusNotifier()

    val appUpdateObservers = WeakHashMap<(VersionInfo) -> Unit, Unit>()
    val appVersionNotifier = AppVersionNotifier()

    var status: Status = Status.Ok

    sealed class Status {
        object Ok : Status()
        data class ServerDown(val status: ServerDownReason) : Status()
        data class AppVersionUnsupported(val version: VersionInfo) : Status()
    }

    enum class ServerDownReason {
        UNAVAILABLE, DEACTIVATED, UNKNOWN
    }

    inner class StatusNotifier : (Status) -> Unit {
        override fun invoke(status: Status) {
            // Calls every observer still present in the weak map.
            for (entry in statusObservers) {
                entry.key(status)
            }
        }
    }

    inner class AppVersionNotifier : (VersionInfo) -> Unit {
        override fun invoke(version: VersionInfo) {
            for (entry in appUpdateObservers) {
                entry.key(version)
            }
        }
    }
}
