/*
 * Exercises the QR scanner screen of MainActivity under Robolectric. Each test launches the app,
 * navigates to the scanner and polls the main looper until the scanner presenter's view holder
 * holds a CameraViewModel. Decoded codes go straight into that model's scannerSetup.onBarcode, and
 * the tests then check the navigation destination, the dialog shown or the activity started. The
 * camera permission is either granted before launch or granted through the activity's
 * onRequestPermissionsResult, after which the activity's permission listener list must be empty.
 */
package dk.brarono.sikkertspil.qr

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import backend.launchAndLogIn
import backend.launchApp
import backend.shownTexts
import backend.texts
import backend.StandInBackendRule
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qrscanner.CameraViewModel
import qrscanner.ScanStateController

/** The QR scanner reached from the app as it opens it: the camera permission, the scanner and a decoded code. */
@RunWith(RobolectricTestRunner::class)
class QRScannerFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    /**
     * Runs every task due on the paused main looper; work posted to it, such as navigation and
     * fragment commits, does not run until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity {
        return launchApp()
    }

    /**
     * Idling after navigate lets the fragment transaction commit; without it the child fragment
     * manager would not hold the scanner yet. single() fails the test if there are zero or several
     * scanner fragments.
     */
    private fun openScanner(activity: MainActivity): QRScannerFragment {
        activity.navController.navigate(R.id.action_open_qr_scanner)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.filterIsInstance<QRScannerFragment>().single()
    }

    /** Runs the main looper until [done] holds; the permission request runs on the presenter's own queue. */
    private fun awaitMain(done: () -> Boolean) {
        // Polls for up to 10 seconds, idling and sleeping 20 ms each round so work on other
        // threads can post back. The last idle flushes anything posted after done() turned true,
        // and the assert fails the test on timeout instead of letting it hang.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        idle()
        assertTrue(done())
    }

    /**
     * The as? cast yields null while the view holder holds anything but a CameraViewModel, so
     * tests poll this until the camera appears.
     */
    private fun camera(fragment: QRScannerFragment) = fragment.scannerPresenter.viewHolder.get() as? CameraViewModel

    @Test
    fun withTheCameraPermissionGrantedTheScannerShowsTheCamera() {
        // With the permission granted before launch, the scanner can show the camera without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val fragment = openScanner(launch())
        awaitMain { camera(fragment) != null }
    }

    @Test
    fun theCameraPermissionIsAskedForAndItsGrantStartsTheScanner() {
        val activity = launch()
        val fragment = openScanner(activity)
        // Waits for both the request and a registered listener, because the result handed to the
        // activity reaches the scanner through those listeners.
        awaitMain { shadowOf(activity).lastRequestedPermission != null && activity.permissionListeners.isNotEmpty() }
        val request = shadowOf(activity).lastRequestedPermission
        // Exactly one permission, the camera, is requested.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // The grant is set on the application as well as in the result array, so any later
        // permission check also sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        awaitMain { camera(fragment) != null }
        // The listener is removed once it has handled the result.
        assertTrue(activity.permissionListeners.isEmpty())
    }

    @Test
    fun aDecodedCodeWithoutAnIdentificationOpensTheStateDialogWithTheIncorrectQrPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        val fragment = openScanner(activity)
        awaitMain { camera(fragment) != null }
        val setup = camera(fragment)!!.scannerSetup

        // The code carries no identification_id query parameter, which is the case this test
        // treats as not an identification code.
        setup.onBarcode("https://example.com/some-other-code")
        idle()
        // One idle is enough for the scanner to navigate to the state dialog.
        assertEquals(R.id.qr_state_dialog, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dialog = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun aDecodedIdentificationCodeWhileSignedOutStartsTheLoginFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        val fragment = openScanner(activity)
        awaitMain { camera(fragment) != null }

        // This code does carry identification_id, but no player is logged in.
        camera(fragment)!!.scannerSetup.onBarcode("https://example.com/scan?identification_id=ID-4711")
        // peekNextStartedActivity leaves the intent queued, so the next line can read it again.
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        // The login activity is started while the navigation graph stays on the scanner.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component?.className)
        assertEquals(R.id.screen_scanner, activity.navController.currentDestination?.id)
    }

    /** A signed-in player whose card is blocked is told that the card is not active. */
    @Test
    fun aScanWithABlockedCardShowsTheInactiveCardPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Logs in with a user whose card the backend reports as blocked, per the test's own
        // comment.
        val activity = launchAndLogIn("carla", "carla1234")
        val fragment = openScanner(activity)
        awaitMain { camera(fragment) != null }

        camera(fragment)!!.scannerSetup.onBarcode("https://example.com/scan?identification_id=ID-4712")
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val title = activity.getString(R.string.qrScanning_error_inactiveLoggedIn_title)
        // The safe-call chain gives null while a dialog or its window is not yet created, and
        // comparing with true counts that case as not shown.
        awaitMain {
            host.childFragmentManager.fragments.filterIsInstance<DialogQRScannerIdentificationStateFragment>()
                .any { it.dialog?.window?.decorView?.let { root -> title in shownTexts(root) } == true }
        }
    }

    @Test
    fun scanningRestartsAfterTheIncorrectQrPopupIsDismissed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        val fragment = openScanner(activity)
        awaitMain { camera(fragment) != null }
        // The first setup is kept so its controller's state can be read after the dialog is
        // dismissed.
        val first = camera(fragment)!!.scannerSetup
        first.onBarcode("https://example.com/some-other-code")
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dialog = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val label = activity.getString(R.string.qrScanning_error_incorrect_qr_button)
        // The label may sit on a child TextView that has no click listener, in which case its
        // parent is clicked.
        texts(dialog.dialog!!.window!!.decorView).first { it.text.toString() == label }.let { (if (it.hasOnClickListeners()) it else it.parent as View).performClick() }
        idle()
        assertEquals(R.id.screen_scanner, activity.navController.currentDestination?.id)

        // Waits for the first setup's controller to return to Scanning before a second code is
        // fed.
        awaitMain { first.controller.state == ScanStateController.ScanState.Scanning }
        // camera(fragment) is read again here rather than reusing first.
        camera(fragment)!!.scannerSetup.onBarcode("https://example.com/some-other-code")
        idle()
        assertEquals(R.id.qr_state_dialog, activity.navController.currentDestination?.id)
    }
}
