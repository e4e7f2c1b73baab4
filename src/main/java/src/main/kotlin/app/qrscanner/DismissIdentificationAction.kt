package app.qrscanner

import dk.brarono.sikkertspil.qr.DialogQRScannerIdentificationStateFragment

/**
 * Function object, so this dismiss step can be passed wherever a () -> Unit is expected.
 */
class DismissIdentificationAction(private val fragment: DialogQRScannerIdentificationStateFragment): () -> Unit {
    override fun invoke() {
        d5.e_2.f(fragment).i()
    }
}
