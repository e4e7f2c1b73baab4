/*
 * On every resume, shows either the disabled-notifications layout or the settings toggles list,
 * depending on activity.notificationsEnabled. A change made while the activity was paused
 * therefore appears when it comes back.
 */
package ds.shape.dk.pam.ui

import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import ds.shape.dk.pam.R

internal class NotificationLayoutObserver(private val activity: PushSettingsActivity) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshLayoutVisibility() {
        // Each branch makes exactly one of the two views visible.
        if (activity.notificationsEnabled(activity)) {
            activity.findViewById<View>(R.id.includeDisabledPushSettingsLayout).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.linearLayoutSettingsTogglesList).visibility = View.VISIBLE
        } else {
            activity.findViewById<View>(R.id.includeDisabledPushSettingsLayout).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.linearLayoutSettingsTogglesList).visibility = View.GONE
        }
    }

    /**
     * Removing itself on destroy stops the lifecycle from holding this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unsubscribe() {
        activity.lifecycle.removeObserver(this)
    }
}
