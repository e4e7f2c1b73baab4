/*
 * Handles the MitID authentication result for the full-screen web view. On that request code with
 * RESULT_OK, it loads the URL carried by the returned MitIdData into the fragment's view model.
 */
package webview

import android.content.Intent
import android.preference.PreferenceManager
import dk.brarono.sikkertspil.webview.WebViewFragment
import ds.shape.dk.pam.mitid.MitIdData

class WebViewResultListener(val fragment: WebViewFragment) :
    PreferenceManager.OnActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val MITID_AUTHENTICATION_REQUEST_CODE = 1200
        val RESULT_OK = -1
        // Any matching result counts as handled even without MitIdData; non-matching codes return
        // false. The cast below throws if the view model is not a ScreenViewModel.
        if (requestCode == MITID_AUTHENTICATION_REQUEST_CODE && resultCode == RESULT_OK) {
            val mitIdData = data?.extras?.getParcelable<MitIdData>("MITID_DATA")
            if (mitIdData != null) {
                val viewModel = fragment.viewModel
                (viewModel as ScreenViewModel)
                    .url.setValue(mitIdData.url)
            }
            return true
        }
        return false
    }
}
