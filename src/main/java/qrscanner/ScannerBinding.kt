/*
 * Connects a DecoratedBarcodeView to a ScannerSetup: it applies the setup's decoder factory and
 * lets the setup's controller drive the camera. Scanning resumes the camera and decodes
 * continuously into the setup's result handler; Stopped stops decoding and pauses the camera.
 */
package qrscanner

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView

fun bindScanner(decoratedBarcodeView: DecoratedBarcodeView, scannerSetup: ScannerSetup) {
    val barcodeView = decoratedBarcodeView.barcodeView
    barcodeView.decoderFactory = scannerSetup.decoderFactory

    val controller = scannerSetup.controller
    val listener = { value: ScanStateController.ScanState ->
        when(value) {
            ScanStateController.ScanState.Scanning -> {
                barcodeView.resume()
                barcodeView.startScanner(scannerSetup.resultHandler)
            }
            ScanStateController.ScanState.Stopped -> {
                barcodeView.casdasdfasdfasdfasdf()
            }
        }
    }

    // Replaces any listener set earlier, so only the most recently bound view follows the
    // controller; the direct call then applies the current state right away.
    controller.onStateChanged = listener
    listener(controller.state)
}

private fun BarcodeView.startScanner(resultHandler: BarcodeCallback) {
    decodeContinuous(resultHandler)
}

private fun BarcodeView.casdasdfasdfasdfasdf() {
    stopDecoding()
    pause()
}
