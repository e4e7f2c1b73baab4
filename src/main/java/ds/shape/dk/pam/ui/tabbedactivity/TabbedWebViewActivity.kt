/*
 * Runs a TabbedActivity whose title and tabs come from intent extras built by getIntent. The
 * intent carries only booleans saying whether each listener is expected. The listeners themselves
 * sit in companion fields shared by every instance, so they must be set before launch.
 * checkDependencies closes the activity when a flag is true but its listener is null. Tab changes
 * and a finishing stop are forwarded to these listeners.
 */
package ds.shape.dk.pam.ui.tabbedactivity

import android.content.Context
import android.content.Intent
import android.util.Log
import ds.shape.dk.pam.actions.listeners.OnActionFinishedListener
import ds.shape.dk.pam.actions.listeners.OnTabChangedListener

/** Tabbed activity whose title and tabs are passed through intent extras. */
internal class TabbedWebViewActivity : TabbedActivity() {

    companion object {

        private const val EXTRA_TABS = "ds.shape.dk.pam.ui.TabbedWebViewActivity.EXTRA_TABS"

        private const val EXTRA_TITLE = "ds.shape.dk.pam.ui.TabbedWebViewActivity.EXTRA_TITLE"

        private const val EXTRA_HAS_ON_TAB_CHANGED =
            "ds.shape.dk.pam.ui.TabbedWebViewActivity.EXTRA_HAS_ON_TAB_CHANGED"

        private const val EXTRA_HAS_ON_ACTION_FINISHED =
            "ds.shape.dk.pam.ui.TabbedWebViewActivity.EXTRA_HAS_ON_ACTION_FINISHED"

        /**
         * Shared by every instance, and read both by checkDependencies and on each tab change.
         */
        var onTabChangedListener: OnTabChangedListener? = null

        var onActionFinishedListener: OnActionFinishedListener? = null

        fun getIntent(
            context: Context,
            title: String,
            tabs: ArrayList<WebViewTabViewModel>,
            hasOnTabChanged: Boolean,
            hasOnActionFinished: Boolean
        ): Intent {
            return Intent(context, TabbedWebViewActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_TABS, tabs)
                putExtra(EXTRA_HAS_ON_TAB_CHANGED, hasOnTabChanged)
                putExtra(EXTRA_HAS_ON_ACTION_FINISHED, hasOnActionFinished)
            }
        }
    }

    /**
     * Example: hasOnTabChanged true with onTabChangedListener null fails the check and finishes
     * the activity. A false flag passes whatever the listener holds.
     */
    override fun checkDependencies() {
        val hasOnTabChanged = intent.getBooleanExtra(EXTRA_HAS_ON_TAB_CHANGED, false)
        val dependencyFulfilled = (!hasOnTabChanged || (onTabChangedListener != null))
        val hasOnActionFinished = intent.getBooleanExtra(EXTRA_HAS_ON_ACTION_FINISHED, false)
        val dependencyFulfilled2 = (!hasOnActionFinished || (onActionFinishedListener != null))
        if (!dependencyFulfilled || !dependencyFulfilled2) {
            Log.e(TabbedWebViewActivity::class.java.name, "Dependencies not satisfied, ending activity")
            finish()
        }
    }

    /**
     * Reports the finish only when the activity is really finishing, not when it merely stops.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishing) onActionFinishedListener?.onFinish()
    }

    override fun onTabChanged(tab: TabViewModel) {
        onTabChangedListener?.onTabChanged(tab)
    }

    /**
     * The tabs are stored as WebViewTabViewModel items. !! throws if the extra is missing, as it
     * does in provideTitle.
     */
    override fun provideTabs(): List<TabViewModel> {
        return intent.getParcelableArrayListExtra<TabViewModel>(EXTRA_TABS)!!
    }

    override fun provideTitle(): String {
        return intent.getStringExtra(EXTRA_TITLE)!!
    }
}
