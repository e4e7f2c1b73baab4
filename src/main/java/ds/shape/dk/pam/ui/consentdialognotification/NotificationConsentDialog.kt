package ds.shape.dk.pam.ui.consentdialognotification

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ds.shape.dk.pam.databinding.DsShapeDkPamDialogNotificationConsentBinding
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.NotificationDialogViewModel
import ds.shape.dk.pam.utils.extensions.openTooltipPopup

/**
 * The notification-consent flow as one dialog: its info, consent, rejection and error screens are
 * switched by [NotificationDialogViewModel], which reports each step through [onDialogFlow]. The
 * system re-creates it after a configuration change through the defaults, without the flow.
 */
class NotificationConsentDialog(
    val openSettings: () -> Unit = {},
    val onFlowFinished: (Boolean, Boolean) -> Unit = { _, _ -> },
    val onDialogFlow: (NotificationDialogViewModel.DialogFlow) -> Unit = {},
    private val consentText: NotificationText? = null,
    val isInsidePushSettings: Boolean = false,
) : DialogFragment() {

    val text: NotificationText
        get() = consentText!!

    /**
     * The context the texts are styled with, so theme attributes such as the link colour resolve.
     */
    val themedContext: Context
        get() = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A re-created dialog has no flow, so it closes; the screen that opened it asks again.
        if (savedInstanceState != null) return null.also { dismiss() }
        // The card draws its own background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return DsShapeDkPamDialogNotificationConsentBinding.inflate(inflater, container, false).apply {
            viewModel = NotificationDialogViewModelProvider(this@NotificationConsentDialog).invoke()
        }.root
    }

    fun openPopupDialog(content: String, view: View, location: IntArray) {
        onDialogFlow(NotificationDialogViewModel.DialogFlow.CONSENT_SCREEN_SHOW_POPUP)
        openTooltipPopup(content, view, location)
    }

    fun openWebEndpoint(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
