/*
 * Adapts the scanner library's BarcodeCallback to a ScannerSetup: each result's text goes to
 * scannerSetup.onBarcode, read at call time, and result points are ignored.
 */
package qrscanner

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class BarcodeResultListener(private val scannerSetup: ScannerSetup): BarcodeCallback {
    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint?>?) {}

    override fun barcodeResult(result: BarcodeResult) {
        // Results without text are dropped.
        result.result.text?.let { barcodeText ->
            scannerSetup.onBarcode(barcodeText)
        }
    }
}
