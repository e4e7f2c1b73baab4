/*
 * Throws a NullPointerException on ON_CREATE and ON_DESTROY events and returns without action for
 * every other lifecycle event.
 */
package dk.brarono.games.uikit.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserveLifecycleObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> throw NullPointerException()
            Lifecycle.Event.ON_DESTROY -> throw NullPointerException()
            else -> return
        }
    }
}
