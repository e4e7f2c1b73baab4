package app.qrscanner

import android.graphics.Bitmap
import app.ui.ImageSpec
import ec.a_2
import ec.v_2

class QRCodeImage(
    qrCode: String,
    val dismissAction: () -> Unit
) {

    val qrImage: ImageSpec.ImageResult.BitmapResult?

    init {
        val format = a_2.QR_CODE
        val hints = dd.d_2()

        // Encodes at 800x800 pixels; if v_2 is thrown, the trace is printed and qrImage stays
        // null.
        val imageBitmap: Bitmap? = try {
            jh.a_2.a(qrCode, format, 800, 800, hints)
        } catch (e: v_2) {
            e.printStackTrace()
            null
        }

        qrImage = imageBitmap?.let { ImageSpec.ImageResult.BitmapResult(it) }
    }
}
