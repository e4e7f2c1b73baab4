/*
 * Holds navigation arguments for the QR scanner screen. Both are optional, and fromBundle falls
 * back to the constructor's defaults, null and false, when a key is absent.
 */
package app.qrscanner

import android.os.Bundle
import androidx.navigation.NavArgs

data class QRScannerFragmentArgs(
    val identificationId: String? = null,
    val isEmbeddedScreen: Boolean = false
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QRScannerFragmentArgs {
            bundle.setClassLoader(QRScannerFragmentArgs::class.java.classLoader)
            val __identificationId : String?
            if (bundle.containsKey("identificationId")) {
                // A present key holding null also yields null, so afterwards an absent key and a
                // null value look the same.
                __identificationId = bundle.getString("identificationId")
            } else {
                __identificationId = null
            }
            val __isEmbeddedScreen : Boolean
            if (bundle.containsKey("isEmbeddedScreen")) {
                __isEmbeddedScreen = bundle.getBoolean("isEmbeddedScreen")
            } else {
                __isEmbeddedScreen = false
            }
            return QRScannerFragmentArgs(__identificationId, __isEmbeddedScreen)
        }
    }
}
