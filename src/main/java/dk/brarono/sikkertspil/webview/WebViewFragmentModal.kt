/*
 * Hosts one web page with a title, as a NavHeightFragment with keepNavHeight = false. It wires a
 * ScreenViewModel like WebViewFragment does, but hands return-URL, logout, file-pick,
 * store-locator and dial handling to separate objects built with this fragment. Closing tells the
 * host activity, when it implements ModalCloseListener, and then pops. File-pick results return
 * through onActivityResult, and a result listener stays registered at MainActivity from
 * onViewCreated to onDestroy.
 */
package dk.brarono.sikkertspil.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.WebBinding
import ds.danskespil.sikkertspil.R
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.NavHeightFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import modal.ModalCloseListener
import webview.ScreenViewModel
import webview.WebViewModalArgs
import webview.WebViewModalResultListener

class WebViewFragmentModal : NavHeightFragment(keepNavHeight = false) {

    private val navArgs by navArgs<WebViewModalArgs>()
    /**
     * Built on first use in onCreateView. URL_KEY and TITLE_KEY arguments win over the matching
     * navArgs values, and requireArguments() throws if the fragment has none.
     */
    val viewModel by lazy {
        ScreenViewModel(
            initialUrl = requireArguments().getString(URL_KEY, navArgs.url),
            showNativeSpinner = navArgs.showNativeSpinner,
            goBack = ::goBack,
            onReturnUrl = ModalSessionUserCallback(this),
            resetSessionAndGoBack = ModalResetSessionAndGoBack(this),
            pickFileAction = ModalPickFileAction(this),
            openStoreLocatorAction = ModalOpenStoreLocatorAction(this),
            dialPhoneAction = ModalDialPhoneAction(this),
            navHeightPx = navHeightPx,
            title = requireArguments().getString(TITLE_KEY, navArgs.title),
        )
    }

    fun goBack() {
        // Runs on the main dispatcher of the lifecycle scope. The listener is told before the pop,
        // and nothing happens once the fragment is no longer added.
        lifecycleScope.launch(Dispatchers.Main) {
            if (isAdded) {
                callback?.onModalClosed()
                findNavController().popBackStack()
            }
        }
    }

    private var callback: ModalCloseListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity does not implement ModalCloseListener; goBack then only
        // pops.
        callback = (context as? Activity) as? ModalCloseListener
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            val selectedFile = intent?.data
            val filePathCallback = viewModel.filePathCallback
            // Whatever the result code, a missing data Uri is reported as null and one Uri as a
            // one-element array.
            if (selectedFile == null) {
                filePathCallback?.onReceiveValue(null)
            } else {
                val array = arrayOf(selectedFile)
                filePathCallback?.onReceiveValue(array)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return WebBinding.inflate(
            inflater,
            container,
            false,
        ).apply {
            viewModel = this@WebViewFragmentModal.viewModel
            lifecycleOwner = this@WebViewFragmentModal
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Connect the binding between this fragment and the class instance
        // that handles the requestCode and result
        val activity = requireActivity() as? MainActivity ?: return
        val listener = WebViewModalResultListener(
            this,
        )
        activity.registerActivityResultListener(ACTIVITY_RESULT_OBSERVER_ID, listener)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Remove the binding between this fragment and the class instance
        // that handles the requestCode and result
        val activity = requireActivity() as? MainActivity ?: return
        val observer = ACTIVITY_RESULT_OBSERVER_ID
        // The key has the same value WebViewFragment uses, so this drops whichever listener is
        // currently under it.
        synchronized(activity.activityResultListeners) {
            if (activity.activityResultListeners.containsKey(observer)) {
                activity.activityResultListeners.remove(observer)
            }
        }
    }

    companion object {
        const val URL_KEY = "url"
        const val TITLE_KEY = "title"

        // Request code of the file chooser started for the web page
        const val FILE_CHOOSER_RESULT_CODE = 1001

        // Key under which the result listener is registered at MainActivity
        private const val ACTIVITY_RESULT_OBSERVER_ID = 1002
    }
}
