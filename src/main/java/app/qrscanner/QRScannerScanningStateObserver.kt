/*
 * Maps each presenter view state to the fragment's isError flag: Scanner sets it true, and every
 * other state sets it false.
 */
package app.qrscanner

import dk.brarono.sikkertspil.qr.QRScannerFragment
import qrscanner.QrScannerPresenter

class QRScannerScanningStateObserver(private val fragment: QRScannerFragment): Function1<QrScannerPresenter.ViewState, Unit>{
    override fun invoke(scanningState: QrScannerPresenter.ViewState) {
        when (scanningState) {
            is QrScannerPresenter.ViewState.Scanner -> fragment.isError.set(true)
            else -> fragment.isError.set(false)
        }
    }
}
