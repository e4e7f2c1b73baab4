/*
 * Navigation target for the enlarged QR screen; it carries the QR code text as the "qrCode" string
 * argument.
 */
package app.identification2

import android.os.Bundle
import androidx.navigation.NavDirections
import ds.danskespil.sikkertspil.R

data class OpenQrEnlargedAction(
  val qrCode: String,
) : NavDirections {

  override val actionId: Int
    get() = R.id.action_open_qr_enlarged

  override val arguments: Bundle
    get() = Bundle().apply {
    putString("qrCode", qrCode)
  }

  override fun toString() = "ActionOpenQrEnlarged(qrCode=$qrCode)"
}
