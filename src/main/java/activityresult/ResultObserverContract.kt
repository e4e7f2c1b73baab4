/*
 * Lets callers add activity-result and permission listeners under an arbitrary id and remove them
 * again, where removal takes the listener itself.
 */
package activityresult

import storelocator.ActivityResultHandler
import storelocator.PermissionRequestCallback

interface ResultObserverContract {
    fun removePermissionListener(listener: ResultObserverRegistry.PermissionListener)
    fun addActivityResultListener(id: Any, listener: ActivityResultHandler)
    fun addPermissionListener(id: Any, listener: PermissionRequestCallback)
    fun removeActivityResultListener(listener: ResultObserverRegistry.ActivityResultListener)
}
