/*
 * Holds navigation arguments for the QR identification dialog and rebuilds them from a Bundle.
 * fromBundle throws IllegalArgumentException when the identificationId or loggedIn key is absent.
 * closePopUpOnSuccessfulScan falls back to false, the same default the constructor uses.
 */
package app.qrscanner

import android.os.Bundle
import androidx.navigation.NavArgs

data class DialogQRScannerIdentificationStateFragmentArgs(
    val identificationId: String?,
    val loggedIn: Boolean,
    val closePopUpOnSuccessfulScan: Boolean = false
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DialogQRScannerIdentificationStateFragmentArgs {
            // The class loader is set before any read, so the Bundle can unparcel its contents
            // with this app's classes.
            bundle.setClassLoader(DialogQRScannerIdentificationStateFragmentArgs::class.java.classLoader)
            val __identificationId : String?
            if (bundle.containsKey("identificationId")) {
                // Only the key must exist. A stored null is accepted because identificationId is
                // nullable.
                __identificationId = bundle.getString("identificationId")
            } else {
                throw IllegalArgumentException("Required argument \"identificationId\" is missing and does not have an android:defaultValue")
            }
            val __loggedIn : Boolean
            if (bundle.containsKey("loggedIn")) {
                // getBoolean is read only after containsKey, so a missing flag throws instead of
                // being read as false.
                __loggedIn = bundle.getBoolean("loggedIn")
            } else {
                throw IllegalArgumentException("Required argument \"loggedIn\" is missing and does not have an android:defaultValue")
            }
            val __closePopUpOnSuccessfulScan : Boolean
            if (bundle.containsKey("closePopUpOnSuccessfulScan")) {
                __closePopUpOnSuccessfulScan = bundle.getBoolean("closePopUpOnSuccessfulScan")
            } else {
                __closePopUpOnSuccessfulScan = false
            }
            return DialogQRScannerIdentificationStateFragmentArgs(__identificationId, __loggedIn, __closePopUpOnSuccessfulScan)
        }
    }
}
