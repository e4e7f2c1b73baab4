package ds.shape.dk.pam.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.R
import ds.shape.dk.pam.WebEndPoint
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener

/**
 * Loads the email or phone page of the account profile in a hidden web view and shows it once it
 * has loaded; any other page it finishes on, such as the one after saving, closes the screen.
 */
class ChangeProfileSettingsActivity : AppCompatActivity() {

    var sessionWebView: SessionWebView? = null

    private var progressBar: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_shape_dk_pam_activity_change_profile_settings)
        title = intent.getStringExtra(EXTRA_TITLE)

        progressBar = findViewById(R.id.progress_bar)
        sessionWebView = findViewById<SessionWebView>(R.id.session_webview).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = ChangeProfileWebViewClient(this@ChangeProfileSettingsActivity)
        }

        val endPoint = intent.getSerializableExtra(EXTRA_END_POINT) as WebEndPoint?
        PAM.getProviderSettings(ChangeProfileProviderListener(this, endPoint))
    }

    fun showWebView() {
        progressBar?.visibility = View.GONE
        sessionWebView?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            onActionFinishedListener?.onFinish()
            onActionFinishedListener = null
        }
    }

    companion object {
        private const val EXTRA_END_POINT = "ds.shape.dk.pam.ui.ChangeProfileSettingsActivity.EXTRA_END_POINT"
        private const val EXTRA_TITLE = "ds.shape.dk.pam.ui.ChangeProfileSettingsActivity.EXTRA_TITLE"

        /**
         * Listeners can't travel in an Intent, so the one given to the last getIntent is held here.
         */
        private var onActionFinishedListener: OnActionFinishedListener? = null

        @JvmStatic
        fun getIntent(context: Context, endPoint: WebEndPoint, title: String?, listener: OnActionFinishedListener?): Intent {
            onActionFinishedListener = listener
            return Intent(context, ChangeProfileSettingsActivity::class.java)
                .putExtra(EXTRA_END_POINT, endPoint)
                .putExtra(EXTRA_TITLE, title)
        }
    }
}
