/*
 * Closes the signup question popup and shows the service status bubble again, undoing what
 * showPopupAction did.
 */
package dk.brarono.sikkertspil.signup

import androidx.appcompat.app.AppCompatActivity
import rentevo.ServiceStatusPopupUtils

class SignupClosePopupAction(private val receiver: SignupFragment) : () -> Unit {
    override fun invoke() {
        receiver.popup.value = null
        ServiceStatusPopupUtils.setBubbleVisible(receiver.requireActivity() as AppCompatActivity, true)
    }
}
