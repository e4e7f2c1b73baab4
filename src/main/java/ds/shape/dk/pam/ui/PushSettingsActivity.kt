package ds.shape.dk.pam.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.listeners.OnPageListener
import ds.shape.dk.pam.actions.listeners.PushOptionsCommunicator
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSetting
import ds.shape.dk.pam.ui.tabbedactivity.GeneralSettingsAdapter
import kotlin.jvm.internal.Ref

/**
 * Lists the host's push options as toggles. A toggle goes to the communicator, which answers
 * whether it took; while the app's notifications are off in the system, a hint with a way to the
 * system settings shows instead of the list.
 */
class PushSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_shape_dk_pam_activity_push_settings)
        title = intent.getStringExtra(EXTRA_TITLE)

        @Suppress("DEPRECATION")
        val options = intent.getParcelableArrayListExtra<GeneralSetting>(EXTRA_OPTIONS) ?: arrayListOf()
        val communicator = pushOptionsCommunicator

        val adapter = Ref.ObjectRef<GeneralSettingsAdapter>()
        adapter.element = GeneralSettingsAdapter(
            options,
            if (communicator != null) OptionActivatedHandler(this, communicator, adapter) else { _, _, _ -> }
        )
        findViewById<RecyclerView>(R.id.recyclerViewSettings).apply {
            layoutManager = LinearLayoutManager(this@PushSettingsActivity)
            this.adapter = adapter.element
        }
        findViewById<android.view.View>(R.id.buttonOpenNotificationSettings)
            .setOnClickListener(OpenNotificationSettingsListener(this))

        lifecycle.addObserver(NotificationLayoutObserver(this))
        communicator?.updateList(GeneralSettingsListUpdater(adapter))
        onPageListener?.onShown()
    }

    fun notificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun openNotificationSettings() {
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        )
    }

    companion object {
        private const val EXTRA_TITLE = "ds.shape.dk.pam.ui.PushSettingsActivity.EXTRA_TITLE"
        private const val EXTRA_OPTIONS = "ds.shape.dk.pam.ui.PushSettingsActivity.EXTRA_OPTIONS"

        /**
         * Told each time the screen is shown. Set before starting the activity.
         */
        var onPageListener: OnPageListener? = null

        /**
         * Listeners can't travel in an Intent, so the one given to the last getIntent is held here.
         */
        private var pushOptionsCommunicator: PushOptionsCommunicator? = null

        @JvmStatic
        fun getIntent(
            context: Context,
            title: String,
            options: ArrayList<GeneralSetting>?,
            communicator: PushOptionsCommunicator?
        ): Intent {
            pushOptionsCommunicator = communicator
            return Intent(context, PushSettingsActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putParcelableArrayListExtra(EXTRA_OPTIONS, options)
        }
    }
}
