/*
 * Keeps activity-result and permission listeners in two weakly keyed maps and passes each incoming
 * result to every registered listener of the matching kind. Each map is guarded by its own lock.
 * Dispatch copies the map under that lock and then calls listeners outside it. A listener can
 * therefore add or remove listeners during a callback without blocking and without disturbing the
 * iteration in progress.
 */
package activityresult

import android.content.Intent
import storelocator.ActivityResultHandler
import storelocator.PermissionRequestCallback
import java.util.WeakHashMap

class ResultObserverRegistry : LifecycleResultObserver {
    /**
     * Keys are the callers' ids and are held weakly, so an entry vanishes once its id object is no
     * longer strongly reachable elsewhere; the listeners are held strongly as values.
     */
    private val activityResultListeners =
        WeakHashMap<Any, ActivityResultListener>()

    private val permissionListeners = WeakHashMap<Any, PermissionListener>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val listeners = synchronized(activityResultListeners) {
            WeakHashMap(activityResultListeners)
        }

        // The Intent is not passed on; listeners see only the request and result codes.
        listeners.values.forEach { listener ->
            listener.onResult(requestCode, resultCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val listeners = synchronized(permissionListeners) {
            WeakHashMap(permissionListeners)
        }

        listeners.values.forEach { listener ->
            listener.onPermissionResult(requestCode, permissions, grantResults)
        }
    }

    override fun addActivityResultListener(id: Any, listener: ActivityResultHandler) {
        synchronized(activityResultListeners) {
            // The first listener added for an id stays; a later add with an equal id is ignored
            // rather than replacing it.
            if (!activityResultListeners.containsKey(id)) activityResultListeners[id] =
                listener
        }
    }

    override fun removeActivityResultListener(listener: ActivityResultListener) {
        synchronized(activityResultListeners) {
            if (activityResultListeners.containsKey(listener))
                activityResultListeners.remove(listener)
        }
    }


    override fun addPermissionListener(id: Any, listener: PermissionRequestCallback) {
        synchronized(permissionListeners) {
            // Same rule as for activity-result listeners: a duplicate id keeps the listener
            // already stored.
            if (!permissionListeners.containsKey(id)) permissionListeners[id] = listener
        }
    }

    override fun removePermissionListener(listener: PermissionListener) {
        synchronized(permissionListeners) {
            if (permissionListeners.containsKey(listener)) permissionListeners.remove(listener)
        }
    }

    interface ActivityResultListener {
        fun onResult(requestCode: Int, resultCode: Int)
    }

    interface PermissionListener {
        fun onPermissionResult(
            requestCode: Int, permissions: Array<out String>,
            grantResults: IntArray
        )
    }
}
