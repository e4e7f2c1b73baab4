/*
 * Bundles what a scanner view needs: the decoder factory, the controller and the barcode callback.
 */
package qrscanner

import com.journeyapps.barcodescanner.DecoderFactory
import com.journeyapps.barcodescanner.DefaultDecoderFactory

class ScannerSetup(decoderFactory: DefaultDecoderFactory, val controller: ScanStateController) {
    val decoderFactory: DecoderFactory = decoderFactory
    var onBarcode: (String) -> Unit = NoOpBarcodeListener
    /**
     * Reads onBarcode on each result, so replacing onBarcode after construction takes effect.
     */
    val resultHandler: BarcodeResultListener = BarcodeResultListener(this)
}
