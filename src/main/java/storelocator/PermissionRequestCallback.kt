/*
 * Turns the system permission dialog's reply into a PermissionResult for one promise and detaches
 * from the owner's director on its first call. A denial counts as permanent when the system no
 * longer offers a rationale. That is then remembered in the preferences flag the owner reads, so
 * later requests open the settings screen instead.
 */
package storelocator

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import promise.Promise
import activityresult.ResultObserverRegistry.PermissionListener
import java.io.IOException

class PermissionRequestCallback(private val owner: LocationPermissionManager, private val activity: AppCompatActivity, private val promise: Promise<PermissionResult, IOException, Unit>) : PermissionListener {

    override fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Removal precedes the request-code check, so a reply for another code detaches this
        // listener without resolving its promise.
        owner.permissionDirector.removePermissionListener(this)
        if (requestCode == owner.locationRequestCode) {
            val callback = owner.callbacks
            // Only the first grant result is read. An empty array, as when the request is
            // interrupted, resolves nothing and fires no callback.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                callback?.onDenied?.invoke()
                // A rationale still being offered means the user may be asked again, so this
                // resolves as an ordinary denial and leaves the flag untouched.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) promise.resolve(PermissionResult.Denied)
                else {
                    val sharedPreferences = activity.getSharedPreferences("${activity.packageName}_preferences", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putBoolean(owner.neverAskAgainKey, true).apply()
                    promise.resolve(PermissionResult.PermanentlyDenied)
                }
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback?.onGranted?.invoke()
                promise.resolve(PermissionResult.Granted)
            }
        }
    }
}
