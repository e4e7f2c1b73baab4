package app.qrscanner

import android.content.pm.PackageManager
import androidx.fragment.app.t_2
import app.permissions.PermissionResultListener
import app.permissions.state.PermissionResult
import dk.brarono.sikkertspil.MainActivity
import promise.Promise
import java.io.IOException

class PermissionResultHandler(
    private val activity: t_2,
    private val requestObserver: Any,
    val requestCode: Int,
    val permission: String,
    val callback: Promise<PermissionResult, IOException, Unit>
) : PermissionResultListener {

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // activity must be a MainActivity; any other t_2 makes this cast throw.
        val mainActivity = activity as MainActivity
        // The entry for requestObserver is removed under the map's lock before any callback runs.
        synchronized(mainActivity.permissionListeners) {
            if (mainActivity.permissionListeners.containsKey(requestObserver)) {
                mainActivity.permissionListeners.remove(requestObserver)
            }
        }


        when (requestCode) {
            this.requestCode -> {
                // Only the first result is read. A denial with e0.b_2.e false reports
                // PermanentlyDenied. An empty result or another code reports nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!e0.b_2.e(activity, this.permission)) {
                        callback.resolve(PermissionResult.PermanentlyDenied)
                    } else {
                        callback.resolve(PermissionResult.Denied)
                    }
                } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.resolve(PermissionResult.Granted)
                }
            }
        }
    }
}
