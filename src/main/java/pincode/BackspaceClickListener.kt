package pincode

import android.view.View
import dk.brarono.cryptokid.view.PincodeView

/**
 * Removes the last digit of the entered pin, if any, and updates the progress view.
 */
class BackspaceClickListener(private val pincodeView: PincodeView) : View.OnClickListener {

    override fun onClick(view: View) {
        if (pincodeView.enteredPin.isNotEmpty()) {
            pincodeView.enteredPin = pincodeView.enteredPin.dropLast(1)
            pincodeView.progressView.setProgress(pincodeView.enteredPin.length)
        }
    }
}
