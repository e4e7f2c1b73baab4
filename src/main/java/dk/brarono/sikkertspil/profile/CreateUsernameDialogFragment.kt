/*
 * Shows a dialog that offers to create a username, with the choice passed to the layout as two
 * callbacks in CreateUsernameActions. The create callback closes the dialog and then asks to open
 * the username settings page in a web view; the other callback only closes the dialog.
 */
package dk.brarono.sikkertspil.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.sikkertspil.webview.RetailPageUrl
import profileui.ActionOpenWebView
import profileui.CreateUsernameActions
import ui.binding.ItemBinding

class CreateUsernameDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog is null when this fragment is not shown as a dialog, and the safe calls then skip
        // setting the background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = ItemBinding.inflate(layoutInflater)
        // In onCreateUsername, dismiss runs before navigateIfAvailable, so the dialog is closed
        // whether or not navigation then happens.
        binding.itemViewModel =
            CreateUsernameActions(
                onCreateUsername = {
                    dismiss()
                    val url = RetailPageUrl.ProfileSettingsUrl.UsernameUrl.url
                    FragmentAppHelper.navigateIfAvailable(this, ActionOpenWebView(url, false))
                },
                onDismiss = {
                    dismiss()
                },
            )
        return binding.root
    }
}
