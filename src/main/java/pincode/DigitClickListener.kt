package pincode

import android.view.View
import android.widget.TextView
import dk.brarono.cryptokid.view.PincodeView

/**
 * Adds the tapped digit button's text to the entered pin. The fourth digit hands the pin to the
 * view's listener; taps beyond four are ignored until the pin is reset.
 */
class DigitClickListener(private val pincodeView: PincodeView) : View.OnClickListener {

    override fun onClick(view: View) {
        if (pincodeView.enteredPin.length >= PIN_LENGTH) {
            return
        }
        pincodeView.enteredPin += (view as TextView).text.toString()
        pincodeView.progressView.setProgress(pincodeView.enteredPin.length)
        if (pincodeView.enteredPin.length == PIN_LENGTH) {
            pincodeView.onPincodeListener?.onPinCode(pincodeView.enteredPin)
        }
    }

    companion object {
        /** The progress view shows four digits. */
        const val PIN_LENGTH = 4
    }
}
