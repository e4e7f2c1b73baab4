/*
 * Camera barcode preview whose framing rect always spans the whole view, ignoring both passed
 * rectangles.
 */
package dk.brarono.sikkertspil.qr

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.journeyapps.barcodescanner.BarcodeView

class ScanQrCameraPreview(context: Context, attrs: AttributeSet) : BarcodeView(context, attrs) {

    override fun calculateFramingRect(scanState: Rect?, surfaceRect: Rect?) = Rect(0, 0, width, height)
}
