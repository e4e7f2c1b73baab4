/*
 * Default barcode callback for a ScannerSetup, dropping every text until replaced.
 */
package qrscanner

object NoOpBarcodeListener: (String) -> Unit {
    override fun invoke(p1: String) {}
}
