/*
 * Holds the QR scanner's view state and camera permission flow. requestCameraPermission waits for
 * the system answer and, on refusal, for the user to press retry on the permission card, so
 * runWithCameraPermission puts it on the presenter's queue. View state changes go through
 * updateState, which notifies onStateChanged on the main thread, while the shared
 * ScanStateController tracks whether decoding runs.
 */
package qrscanner

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import promise.ExecutorProvider as Dispatch
import promise.PromiseBase as PresentationComponent
import promise.Promise
import promise.PromiseResult
import dk.brarono.sikkertspil.qr.UrlHandler
import lifecycle.ActivationListener
import permission.PermissionComponent
import permission.PermissionStatus

class QrScannerPresenter(val permissionChecker : PermissionComponent, onBarcodeScanned: UrlHandler) : PresentationComponent(null) {
    val onBarcodeScanned: (String) -> Unit = onBarcodeScanned
    /**
     * Set by PermissionGrantedCallback around the permission request.
     */
    var isRequestingPermission = false

    /**
     * True while the camera permission is being asked for or the scanner is decoding.
     */
    val isScanning: Boolean
        get() = isRequestingPermission || scannerController.state == ScanStateController.ScanState.Scanning

    /**
     * Runs [listener] on this presenter's queue, off the main thread, as asking for the permission
     * waits for the answer.
     */
    fun runWithCameraPermission(listener: ActivationListener) {
        enqueue { listener.onActivated() }
    }

    /**
     * Returns true only for Granted and false only for OpenedSettings. Any other status publishes
     * a CameraPermission state, waits for its retry promise, then calls itself with settings
     * allowed; each retry nests another call until one of those two results.
     */
    fun requestCameraPermission(userAllowedToGoToSettings: Boolean): Boolean {
        val activity = permissionChecker.activity
        val permission = permissionChecker.permission
        val permissionPromise: Promise<PermissionStatus, Throwable, Unit> =
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                Promise(PromiseResult(PermissionStatus.Granted, null, PromiseResult.Status.SUCCESS))
            } else {
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                // The flag, stored under the permission name, tells a first request from later
                // ones. It is written before any dialog is shown, so an interrupted request still
                // counts as asked.
                val sharedPreferences = activity.getSharedPreferences(activity.packageName + "_preferences", 0)
                val hasAsked = sharedPreferences.getBoolean(permission + "_has_asked", false)
                sharedPreferences.edit().putBoolean(permission + "_has_asked", true).apply()
                // Asked before and no rationale to show: the request dialog is not used again
                if (!showRationale && hasAsked) {
                    // The first call from PermissionGrantedCallback passes false, so it reports
                    // PermanentlyDenied and shows the card; only retries open the app settings.
                    if (userAllowedToGoToSettings) {
                        val uri = Uri.parse("package:" + activity.packageName)
                        activity.startActivityForResult(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), 7654)
                        Promise(PromiseResult(PermissionStatus.OpenedSettings, null, PromiseResult.Status.SUCCESS))
                    } else {
                        Promise(PromiseResult(PermissionStatus.PermanentlyDenied, null, PromiseResult.Status.SUCCESS))
                    }
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), 8765)
                    // The same request code goes to requestPermissions and awaitPermissionResult
                    // so the answer can be matched to this request.
                    permissionChecker.awaitPermissionResult(permissionChecker, permission, 8765)
                }
            }
        // Waits on the calling thread until the status is known.
        val result = permissionPromise.waitForResult().value as PermissionStatus
        return when (result) {
            is PermissionStatus.Granted -> true
            is PermissionStatus.OpenedSettings -> false
            else -> {
                val promise = Promise<Unit, Throwable, Unit>()
                updateState(ViewState.CameraPermission(result, promise))
                // Blocks until PermissionRetryAction resolves the promise from the card's button.
                promise.waitForResult()
                requestCameraPermission(true)
            }
        }
    }

    sealed class ViewState {
        object Idle: ViewState()
        object Paused: ViewState()

        /**
         * Carries the promise that releases the waiting requestCameraPermission call.
         */
        data class CameraPermission(val permissionStatus : PermissionStatus, val retryPromise : Promise<Unit, Throwable, Unit>) : ViewState()

        data class Scanner(val scannerSetup: ScannerSetup) : ViewState()
    }

    var state: ViewState = ViewState.Idle
        private set

    var onStateChanged: (ViewState) -> Unit = NoOpViewStateListener

    /**
     * The field changes at once on the calling thread; the listener runs later on the main thread.
     * Equal states are skipped: objects compare by identity and data classes by value, so Scanner
     * with the same ScannerSetup is not sent twice.
     */
    fun updateState(newState: ViewState) {
        if (state != newState) {
            state = newState
            Dispatch.Main.executor.execute {
                onStateChanged(newState)
            }
        }
    }

    /**
     * Used by BarcodeDecodedHandler to schedule delayed restarts.
     */
    val handler = Handler()
    /**
     * Shared by each ScannerSetup this presenter builds and read by isScanning.
     */
    val scannerController = ScanStateController()

    /**
     * BarcodeDecodedHandler accepts only barcodes starting with this prefix.
     */
    val expectedPrefix = ""
}
