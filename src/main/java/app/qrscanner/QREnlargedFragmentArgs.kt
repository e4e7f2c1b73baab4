/*
 * Carries the QR code string for the enlarged QR screen. fromBundle throws
 * IllegalArgumentException unless the qrCode key is present with a non-null value.
 */
package app.qrscanner

import android.os.Bundle
import androidx.navigation.NavArgs

data class QREnlargedFragmentArgs(
    val qrCode: String
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QREnlargedFragmentArgs {
            bundle.setClassLoader(QREnlargedFragmentArgs::class.java.classLoader)
            val __qrCode : String?
            if (bundle.containsKey("qrCode")) {
                __qrCode = bundle.getString("qrCode")
                // A present key holding null is also rejected, because qrCode is non-null, unlike
                // an optional String.
                if (__qrCode == null) {
                    throw IllegalArgumentException("Argument \"qrCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"qrCode\" is missing and does not have an android:defaultValue")
            }
            return QREnlargedFragmentArgs(__qrCode)
        }
    }
}
