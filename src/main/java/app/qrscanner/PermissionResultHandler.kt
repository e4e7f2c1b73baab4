/*
 * Receives the permission result for one request and resolves a promise with Granted, Denied or
 * PermanentlyDenied. Before that, it removes its requestObserver from the activity's listener map.
 * The removal runs under a lock on permissionListeners, and it happens for any request code,
 * before the code is compared. As a result, the handler acts at most once per registration.
 */
package app.qrscanner

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.permissions.PermissionResultListener
import app.permissions.state.PermissionResult
import dk.brarono.sikkertspil.MainActivity
import promise.Promise
import java.io.IOException

class PermissionResultHandler(
    private val activity: FragmentActivity,
    private val requestObserver: Any,
    val requestCode: Int,
    val permission: String,
    val callback: Promise<PermissionResult, IOException, Unit>
) : PermissionResultListener {

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // activity must be a MainActivity; any other activity makes this cast throw.
        val mainActivity = activity as MainActivity
        synchronized(mainActivity.permissionListeners) {
            if (mainActivity.permissionListeners.containsKey(requestObserver)) {
                mainActivity.permissionListeners.remove(requestObserver)
            }
        }


        when (requestCode) {
            // this.requestCode refers to the property, because the parameter of the same name
            // shadows it.
            this.requestCode -> {
                // Only the first result is read. A denial with no rationale to show reports
                // PermanentlyDenied. An empty result or another code reports nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Android reports no rationale once the user has blocked further prompts, so a
                    // denial in that case is treated as permanent.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, this.permission)) {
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
