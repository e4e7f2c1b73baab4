/*
 * Encodes the given text as a QR code image once, when constructed, and keeps it next to a dismiss
 * callback that is stored but never called here.
 */
package app.qrscanner

import android.graphics.Bitmap
import app.ui.ImageSpec
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

class QRCodeImage(
    qrCode: String,
    val dismissAction: () -> Unit
) {

    /**
     * Null whenever encoding failed, so readers must handle a missing image.
     */
    val qrImage: ImageSpec.ImageResult.BitmapResult?

    init {
        val format = BarcodeFormat.QR_CODE
        // Left empty, so the encoder's default settings apply.
        val hints = HashMap<EncodeHintType, Any>()

        // Encodes at 800x800 pixels; if WriterException is thrown, the trace is printed and
        // qrImage stays null.
        val imageBitmap: Bitmap? = try {
            BarcodeEncoder().encodeBitmap(qrCode, format, 800, 800, hints)
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }

        qrImage = imageBitmap?.let { ImageSpec.ImageResult.BitmapResult(it) }
    }
}
