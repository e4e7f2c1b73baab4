/*
 * Turns a user's play-card info into what the card view draws: a QR bitmap of the barcode number,
 * a background picked by whether the card is inactive, and a grouped title, all computed once at
 * construction.
 */
package app.identification2

import android.graphics.Bitmap
import app.onboarding.view.PlayCardUserInfo
import app.ui.ImageSpec.ImageResult.BitmapResult
import app.ui.ImageSpec.ImageResult.ResourceResult
import app.ui.UiText.StyledText
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import ds.danskespil.sikkertspil.R

class PlayCardState(
  val playCardUserInfo: PlayCardUserInfo,
  val inactive: Boolean,
  val onClick: () -> Unit,
) : UiState() {
  val qrImage: BitmapResult? = playCardUserInfo.let {
    val text = it.barcodeNumber
    val format: BarcodeFormat = BarcodeFormat.QR_CODE
    val hints = HashMap<EncodeHintType, Any>()

    var bitMatrix: Bitmap?

    try {
      // Encodes at 80 by 80 pixels with no hints; a WriterException leaves qrImage null instead of
      // failing construction.
      bitMatrix = BarcodeEncoder().encodeBitmap(text, format, 80, 80, hints)
    } catch (exception: WriterException) {
      exception.printStackTrace()
      bitMatrix = null
    }

    bitMatrix
  }?.let(::BitmapResult)

  val cardBackground =
    (if (inactive) R.drawable.bg_inactive_card else R.drawable.img_play_card_back)
      .let(::ResourceResult)

  // Barcode number shown in groups of four characters
  val titleText = listOf(
    StyledText.StyledResource(R.string.gameIdItem_title_gameId),
    StyledText.StyledString(playCardUserInfo.barcodeNumber.chunked(4) { it }.joinToString(" "))
  ).let {
    // The label resource and the grouped number become the format arguments, so barcode 123456789
    // shows as 1234 5678 9.
    StyledText.StyledResource(R.string.formatted_gameIdItem_title_gameId, it)
  }
}
