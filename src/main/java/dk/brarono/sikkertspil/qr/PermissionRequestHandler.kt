/*
 * Handles a permission request from the QR scanner by returning a Promise of the PermissionResult.
 * If the host activity is MainActivity, it registers a PermissionResultHandler, which holds the
 * promise, in the activity's permissionListeners under the requesting lifecycle owner. Otherwise
 * it resolves NotGranted at once.
 */
package dk.brarono.sikkertspil.qr

import androidx.lifecycle.LifecycleOwner
import app.permissions.state.PermissionResult
import java.io.IOException
import promise.Promise
import app.qrscanner.PermissionResultHandler
import dk.brarono.sikkertspil.MainActivity

class PermissionRequestHandler(private val fragment: QRScannerFragment) :
    (LifecycleOwner, String, Int) -> Promise<*, *, *> {
    override fun invoke(observer: LifecycleOwner, permission: String, requestCode: Int) =
        Promise<PermissionResult, IOException, Unit>().also { promise ->
            fragment.requireActivity().also { activity ->
                when (activity) {
                    is MainActivity -> PermissionResultHandler(
                        activity,
                        observer,
                        requestCode,
                        permission,
                        promise
                    ).let { handler ->
                        activity.permissionListeners.run {
                            // Locking the map makes the check and the put one step. A second
                            // request from an owner that is already registered resolves NotGranted
                            // instead of replacing the first handler.
                            synchronized(this) {
                                if (!containsKey(observer)) put(observer, handler)
                                else promise.resolve(PermissionResult.NotGranted)
                            }
                        }
                    }
                    else -> promise.resolve(PermissionResult.NotGranted)
                }
            }
        }
}
