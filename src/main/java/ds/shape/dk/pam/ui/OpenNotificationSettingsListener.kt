/*
 * Forwards every click, whatever the view, to openNotificationSettings.
 */
package ds.shape.dk.pam.ui

import android.view.View

internal class OpenNotificationSettingsListener(
        private val activity: PushSettingsActivity
) : View.OnClickListener {
    override fun onClick(v: View?) = activity.openNotificationSettings()
}
