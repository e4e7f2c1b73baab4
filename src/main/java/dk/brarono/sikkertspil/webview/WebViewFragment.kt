/*
 * Hosts one web page inside navigation, as a NavHeightFragment with keepNavHeight = true. A lazily
 * built ScreenViewModel gets the start URL and callbacks for going back, handling the return URL,
 * logging out, picking a file, opening the store locator and dialing. File picks leave through
 * startActivityForResult and come back in onActivityResult, which hands the Uri to the model. A
 * result listener is registered with MainActivity in onViewCreated and removed in onDestroy.
 */
package dk.brarono.sikkertspil.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.WebBindingBase
import com.google.android.gms.internal.ads.FragmentAppHelper
import ds.danskespil.sikkertspil.R
import dk.brarono.sikkertspil.MainActivity
import dk.brarono.sikkertspil.NavHeightFragment
import kotlinx.coroutines.launch
import webview.FragmentRefreshCallback
import webview.ScreenViewModel
import webview.SessionUserCallback
import webview.WebViewFragmentArgs
import webview.WebViewResultListener

class WebViewFragment : NavHeightFragment(keepNavHeight = true) {

    private val navArgs by navArgs<WebViewFragmentArgs>()
    /**
     * Lazy, so it is first built from onCreateView, after arguments are attached.
     * requireArguments() throws if there are none, and an explicit URL_KEY argument wins over
     * navArgs.url.
     */
    val viewModel by lazy {
        ScreenViewModel(
            initialUrl = requireArguments().getString(URL_KEY, navArgs.url),
            showNativeSpinner = navArgs.showNativeSpinner,
            goBack = ::goBack,
            onReturnUrl = ::onReturnUrl,
            resetSessionAndGoBack = {
                FragmentAppHelper.appModule(this).userComponent.logout(
                    true,
                )
                goBack()
            },
            pickFileAction = {
                Intent(Intent.ACTION_GET_CONTENT)
                    .apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        // Accepts any MIME type but only openable items, meaning content that can
                        // be read as a stream.
                        type = "*/*"
                    }
                    .let { chooserIntent ->
                        val chooserTitle = getString(R.string.uploadDocuments_label_chooseFile)
                        Intent.createChooser(chooserIntent, chooserTitle)
                    }.also { intent ->
                        @Suppress("DEPRECATION")
                        startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE)
                    }
            },
            openStoreLocatorAction = {
                FragmentAppHelper.navigateIfAvailable(this, ActionOnlyNavDirections(R.id.action_open_store_locator))
            },
            dialPhoneAction = { phoneNumber ->
                Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber))
                    .let { intent ->
                        startActivity(intent)
                    }
            },
            navHeightPx = navHeightPx,
        )
    }

    fun goBack() {
        // Runs on the lifecycle scope, so it is dropped once the fragment is destroyed; the
        // isAdded check keeps findNavController off a detached fragment.
        lifecycleScope.launch {
            if (isAdded) {
                findNavController().popBackStack()
            }
        }
    }

    private fun onReturnUrl(url: String) {
        // Only a return from the reactivation page with playIdRenewed=true, in any case, refreshes
        // the user. For example, a page opened at ProfileReactivateUrl.url that returns
        // "...?playIdRenewed=TRUE" matches; any other start page or return URL just pops back.
        if (RetailPageUrl.ProfileUrl.ProfileReactivateUrl.url == requireArguments().getString(
                URL_KEY,
                navArgs.url,
            ) && url.contains("playIdRenewed=true", true)
        ) {
            viewModel.playIdRenewed.value = true
            val sessionAppContext = FragmentAppHelper.appModule(this).userComponent
            sessionAppContext.saveUserName("")
            val userCallback = SessionUserCallback(
                session = sessionAppContext,
                fragment = this,
            )
            val refreshHandler = FragmentRefreshCallback(
                fragment = this,
            )
            // Fetches the user again with callbacks bound to this fragment, and the screen stays
            // open instead of popping.
            sessionAppContext.fetchUser(refreshHandler, userCallback)
        } else {
            goBack()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            val selectedFile = intent?.data
            val filePathCallback = viewModel.filePathCallback
            // The result code is not checked. A missing data Uri, as on cancel, is reported as
            // null, and one Uri as a one-element array; nothing happens if the model holds no
            // callback.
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
        return WebBindingBase.inflate(
            inflater,
            container,
            false,
        ).apply {
            // Setting the lifecycle owner lets LiveData in the model update the bound views.
            viewModel = this@WebViewFragment.viewModel
            lifecycleOwner = this@WebViewFragment
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Connect the binding between this fragment and the class instance
        // that handles the requestCode and result
        val activity = requireActivity() as? MainActivity ?: return
        val listener = WebViewResultListener(this)
        activity.registerActivityResultListener(ACTIVITY_RESULT_OBSERVER_ID, listener)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Remove the binding between this fragment and the class instance
        // that handles the requestCode and result
        val activity = requireActivity() as? MainActivity ?: return
        val observer = ACTIVITY_RESULT_OBSERVER_ID
        // Removal happens while holding the map's monitor. The key has the same value that
        // WebViewFragmentModal uses, so this removes whatever listener is registered under it.
        synchronized(activity.activityResultListeners) {
            if (activity.activityResultListeners.containsKey(observer)) {
                activity.activityResultListeners.remove(observer)
            }
        }
    }

    companion object {
        const val URL_KEY = "url"

        // Request code of the file chooser started for the web page
        private const val FILE_CHOOSER_RESULT_CODE = 1001

        // Key under which the result listener is registered at MainActivity
        private const val ACTIVITY_RESULT_OBSERVER_ID = 1002
    }
}
