package dk.brarono.sikkertspil.history

import android.content.Intent
import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.gms.internal.ads.FragmentAppHelper
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import webview.UrlLoadingActions
import webview.WebViewSetup

// Request code of the file chooser started for the history page
private const val FILE_CHOOSER_RESULT_CODE = 1003

/**
 * The history page's app links. Back leaves the screen, the return URL opens the history page
 * again, the login page logs the user out (the screen then shows its login overlay), and
 * store-locator and tel: links open the store locator and the dialer.
 */
internal fun HistoryFragment.handleUrlLoading() = UrlLoadingActions(
    goBack = {
        if (isAdded) {
            findNavController().popBackStack()
        }
    },
    onReturnUrl = {
        webViewState.value?.let { page -> page.url.value = page.initialUrl }
    },
    resetSessionAndGoBack = {
        FragmentAppHelper.appModule(this).userComponent.logout(true)
    },
    openStoreLocatorAction = {
        FragmentAppHelper.navigateIfAvailable(this, ActionOnlyNavDirections(R.id.action_open_store_locator))
    },
    dialPhoneAction = { phoneNumber ->
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber)))
    },
)

/**
 * The history screen already keeps its content clear of the bottom navigation, so the web view
 * adds no padding of its own; the native spinner shows over the first load.
 */
internal fun HistoryFragment.createWebView() = WebViewSetup(
    showNativeSpinner = true,
    navHeightPx = 0,
)

/**
 * The page's file requests: a chooser started from the activity, whose result MainActivity hands
 * back. The page gets the picked file, or none when nothing was picked, so it is not left waiting.
 */
internal fun HistoryFragment.resolveActivityResult(): () -> Unit = {
    val activity = requireActivity()
    (activity as? MainActivity)?.registerActivityResultListener(FILE_CHOOSER_RESULT_CODE) { requestCode, _, data ->
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            val selectedFile = data?.data
            webViewState.value?.filePathCallback?.onReceiveValue(selectedFile?.let { arrayOf(it) })
            true
        } else {
            false
        }
    }
    val content = Intent(Intent.ACTION_GET_CONTENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "*/*"
    }
    @Suppress("DEPRECATION")
    activity.startActivityForResult(
        Intent.createChooser(content, getString(R.string.uploadDocuments_label_chooseFile)),
        FILE_CHOOSER_RESULT_CODE,
    )
}
