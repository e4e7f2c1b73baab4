/*
 * Closes the scanner popup by clearing the fragment's messageEvent.
 */
package dk.brarono.sikkertspil.qr

class QrClosePopupAction(private val receiver: QRScannerFragment) : () -> Unit {
    override fun invoke() {
        receiver.messageEvent.value = null
    }
}
