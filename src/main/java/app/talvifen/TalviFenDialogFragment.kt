/*
 * Shows a bottom sheet bound to a TalviFenConfig. It runs the config's dismiss action when the
 * sheet closes and can navigate to a modal web page.
 */
package app.talvifen

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.binding.row.ActionButtonBinding
import bottomsheet.ThemedBottomSheetFragment
import ds.danskespil.sikkertspil.R

class TalviFenDialogFragment : ThemedBottomSheetFragment() {

    /**
     * Resolved on first use, so the config is looked up only when the view is built or the sheet
     * is dismissed.
     */
    private val talviFenViewModel by lazy { bindViewModel<TalviFenConfig, TalviFenDependencies>() }

    override fun getTheme(): Int = R.style.toolbox_Quick_Terms_BottomSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and no parent, so container is not used.
        val binding: ActionButtonBinding = ActionButtonBinding.inflate(layoutInflater)
        binding.viewModel = talviFenViewModel.talviFenDialogViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The config must be present by dismissal time; a null talviFenDialogViewModel throws
        // here.
        talviFenViewModel.talviFenDialogViewModel!!.onDismissAction()
    }

    companion object {
        /**
         * Opens [url] as a modal web page titled [title] over the quick terms sheet.
         */
        @JvmStatic
        fun openWebView(fragment: TalviFenDialogFragment, title: String, url: String) {
            // Passes the page as bundle entries keyed url and title to the moveToModalWebPage
            // action of the fragment's NavController.
            fragment.findNavController().navigate(
                R.id.moveToModalWebPage,
                bundleOf("url" to url, "title" to title),
                null
            )
        }
    }
}
