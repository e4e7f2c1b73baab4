/*
 * Shows a play card image with a QR code of the encoded data laid over it. Rendering needs three
 * things: the card image, the QR image view and the encoded data. Each arrives on its own path,
 * through onViewAdded for children that are already laid out or through setEncodedData. Each path
 * calls renderQrCode, which does nothing until all three are set. The code's size and position
 * come from the card image's measured height, so the card must be laid out before anything is
 * drawn.
 */
package dk.brarono.games.retail_customer_identification.playcard

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.onboarding.view.PrimaryImageLayoutListener
import app.onboarding.view.SecondaryImageLayoutListener
import app.ui.ImageSpec
import app.ui.bindImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import ds.danskespil.sikkertspil.R

class PlayCardAvailableView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    var cardImageView: ImageView? = null
    var qrCodeView: ImageView? = null

    private var encodedData: String? = null

    fun renderQrCode() {
        if (qrCodeView == null || encodedData == null || cardImageView == null) {
            return
        }

        val qrCode: ImageView = findViewById(R.id.playcard_qr_code) ?: return
        val cardView: ImageView = cardImageView ?: return

        // QR codes should always be square, so let's just use the same value twice
        val codeHeight = (cardView.height * 0.4).toInt()
        val codeWidth = codeHeight

        // An encoding failure is printed and leaves a null bitmap, so bindImage receives a null
        // spec.
        val codeImage: Bitmap? = try {
            BarcodeEncoder().encodeBitmap(encodedData!!, BarcodeFormat.QR_CODE, codeWidth, codeHeight, HashMap<EncodeHintType, Any>())
        } catch (ex: WriterException) {
            ex.printStackTrace()
            null
        }

        val imageSpec = codeImage?.let { ImageSpec.ImageResult.BitmapResult(it) }

        // Only the height is set on the layout params; the width keeps whatever the layout gives
        // it.
        qrCode.layoutParams.height = codeHeight
        qrCode.bindImage(imageSpec)

        // Centre the code on a point 32.5% down the card image
        qrCode.y = (cardView.height * 0.325 - codeHeight/2).toFloat()
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        if (child?.id == R.id.playcard_image) {
            val playcardImage: ImageView? = findViewById(R.id.playcard_image)

            if (playcardImage != null) {
                // A card that is not yet laid out has no usable height for sizing, so a global
                // layout listener is registered instead and cardImageView stays unset here.
                if (playcardImage.isLaidOut) {
                    cardImageView = playcardImage
                    renderQrCode()
                } else {
                    playcardImage.viewTreeObserver.addOnGlobalLayoutListener(PrimaryImageLayoutListener(playcardImage, this))
                }
            }
        }

        if (child?.id == R.id.playcard_qr_code) {
            val qrImage: ImageView? = findViewById(R.id.playcard_qr_code)

            if (qrImage != null) {
                if (qrImage.isLaidOut) {
                    qrCodeView = qrImage
                    renderQrCode()
                } else {
                    qrImage.viewTreeObserver.addOnGlobalLayoutListener(SecondaryImageLayoutListener(qrImage, this))
                }
            }
        }
    }

    fun setEncodedData(encodedData: String) {
        this.encodedData = encodedData
        renderQrCode()
    }
}
