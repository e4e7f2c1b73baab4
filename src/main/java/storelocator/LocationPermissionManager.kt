/*
 * Checks and requests fine-location permission and reports each outcome as a PermissionResult
 * promise. Results reach the promises through the director. ActivityResultHandler handles returns
 * from the settings screen, and PermissionRequestCallback handles the system permission dialog;
 * each detaches itself after its first result. A never-ask-again flag in the app's private
 * preferences, written by PermissionRequestCallback, decides whether a request opens the settings
 * screen instead of the dialog. Optional callbacks fire on grant or denial along the way.
 */
package storelocator

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import permission.PermissionCallbacks
import promise.Promise
import promise.PromiseBase
import activityresult.LifecycleResultObserver
import activityresult.ResultObserverContract
import java.io.IOException

class LocationPermissionManager(locationPermissionDirectorObserver: LifecycleResultObserver,
                                val callbacks: PermissionCallbacks?) : PromiseBase(null), LocationPermissions {

    /**
     * The observer passed in, exposed through the contract so the handler classes can add and
     * remove themselves.
     */
    val permissionDirector: ResultObserverContract = locationPermissionDirectorObserver

    /**
     * These are the request codes the handlers compare against. Settings launches use
     * settingsRequestCode and the dialog uses locationRequestCode. retryRequestCode is only
     * compared here and never sent from this class.
     */
    val locationRequestCode = 8765
    val settingsRequestCode = 7654
    val retryRequestCode = 5555
    /**
     * Preferences key of the flag; written only by PermissionRequestCallback and read here.
     */
    val neverAskAgainKey = "location_permission_never_ask"

    /**
     * Returns a promise that stays pending until an activity result arrives. The handler resolves
     * it only for the settings or retry request code.
     */
    override fun observePermission(): Promise<PermissionResult, IOException, Unit> {

        val promise: Promise<PermissionResult, IOException, Unit> = Promise()
        permissionDirector.addActivityResultListener(
                this,
                ActivityResultHandler(this, promise))

        return promise
    }


    /**
     * Reports the current state without prompting. The promise is resolved before returning:
     * Granted, or else PermanentlyDenied or Denied depending on the stored flag.
     */
    override fun checkLocationPermission(activity: AppCompatActivity): Promise<PermissionResult, IOException, Unit> {

        val promise: Promise<PermissionResult, IOException, Unit> = Promise()
        permissionDirector.addActivityResultListener(
                this,
                ActivityResultHandler(this, promise))
        // Each listener is its own id, so the director can detach it once its result has come.
        val permissionListener = PermissionRequestCallback(this, activity, promise)
        // Both listeners stay registered after the synchronous resolve below, until the next
        // result of their kind arrives.
        permissionDirector.addPermissionListener(permissionListener, permissionListener)
        val permissionAccessLocationFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissionAccessLocationFine != PackageManager.PERMISSION_GRANTED) {
            callbacks?.onDenied?.invoke()

            // The file name is the package name plus _preferences, which is the same file
            // PermissionRequestCallback writes the flag to.
            val sharedPreferences = activity.getSharedPreferences("${activity.packageName}_preferences", Context.MODE_PRIVATE)
            val neverAskAgain = sharedPreferences.getBoolean(neverAskAgainKey, false)

            if (neverAskAgain) promise.resolve(PermissionResult.PermanentlyDenied)
            else promise.resolve(PermissionResult.Denied)
        } else {
            callbacks?.onGranted?.invoke()
            promise.resolve(PermissionResult.Granted)
        }

        return promise
    }


    /**
     * Prompts only when permission is missing. With the flag set it opens the app's details screen
     * in system settings; otherwise it shows the permission dialog. When permission is already
     * granted it resolves Granted at once and registers no listener.
     */
    override fun requestLocationPermission(activity: AppCompatActivity): Promise<PermissionResult, IOException, Unit> {
        val permissionAccessLocationFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)

        if (permissionAccessLocationFine != PackageManager.PERMISSION_GRANTED) {

            val sharedPreferences = activity.getSharedPreferences("${activity.packageName}_preferences", Context.MODE_PRIVATE)
            val neverAskAgain = sharedPreferences.getBoolean(neverAskAgainKey, false)

            if (neverAskAgain) {
                val promise: Promise<PermissionResult, IOException, Unit> = Promise()
                permissionDirector.addActivityResultListener(
                        this,
                        ActivityResultHandler(this, promise))
                // On return from settings the handler resolves SettingsReturned whatever the user
                // chose there. The promise therefore does not tell whether permission was granted,
                // and checkLocationPermission reads that state.
                val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.packageName))

                activity.startActivityForResult(intent, settingsRequestCode)
                return promise
            } else {
                val promise: Promise<PermissionResult, IOException, Unit> = Promise()
                val permissionListener = PermissionRequestCallback(this, activity, promise)
                permissionDirector.addPermissionListener(permissionListener, permissionListener)

                // Uses locationRequestCode so that PermissionRequestCallback acts on this reply.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), locationRequestCode)
                return promise
            }
        } else {
            val promise: Promise<PermissionResult, IOException, Unit> = Promise()
            promise.resolve(PermissionResult.Granted)
            return promise
        }
    }
}
