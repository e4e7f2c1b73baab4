/*
 * Resolves a permission promise from an activity result and detaches itself from the owner's
 * director on the first result it receives.
 */
package storelocator

import android.app.Activity
import promise.Promise
import activityresult.ResultObserverRegistry.ActivityResultListener
import java.io.IOException

class ActivityResultHandler(private val owner: LocationPermissionManager, private val promise: Promise<PermissionResult, IOException, Unit>) : ActivityResultListener {

    override fun onResult(requestCode: Int, resultCode: Int) {
        // Removal comes before the request code is checked. A result with an unrelated code
        // therefore still detaches this handler and leaves the promise unresolved.
        owner.permissionDirector.removeActivityResultListener(this)
        if (requestCode == owner.settingsRequestCode) {
            promise.resolve(PermissionResult.SettingsReturned)
        }
        if (requestCode == owner.retryRequestCode) {
            // On the retry code, only RESULT_OK counts as a grant and fires onGranted.
            if (resultCode == Activity.RESULT_OK) {
                owner.callbacks?.onGranted?.invoke()
                promise.resolve(PermissionResult.Granted)
            } else {
                promise.resolve(PermissionResult.RetryDenied)
            }
        }
    }
}
