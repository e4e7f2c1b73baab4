/*
 * Checks that QRScannerFragmentArgs.fromBundle reads identificationId and isEmbeddedScreen, and
 * that an empty bundle gives null and false.
 */
package app.qrscanner

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QRScannerFragmentArgsTest {

    @Test
    fun argumentsAreReadFromTheBundleAndMissingOnesTakeTheirDefaults() {
        val bundle = Bundle().apply {
            putString("identificationId", "id-42")
            putBoolean("isEmbeddedScreen", true)
        }
        assertEquals(QRScannerFragmentArgs("id-42", true), QRScannerFragmentArgs.fromBundle(bundle))
        // Missing keys are no error here, unlike a required argument such as the modal web page's
        // url.
        assertEquals(QRScannerFragmentArgs(null, false), QRScannerFragmentArgs.fromBundle(Bundle()))
    }
}
