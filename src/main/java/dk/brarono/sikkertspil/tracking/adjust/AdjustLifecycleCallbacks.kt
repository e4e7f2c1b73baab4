/*
 * Forwards activity pause and resume to the default Adjust instance's activity handler. Each of
 * the two callbacks acts only when checkActivityHandler() returns true: it sets the handler's
 * background flag, then queues the matching task on the handler's executor. The other lifecycle
 * callbacks are left empty.
 */
package dk.brarono.sikkertspil.tracking.adjust

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.PauseTask
import com.adjust.sdk.ResumeTask

class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        // Tell the Adjust SDK that the app went to the background
        val instance = Adjust.getDefaultInstance()
        if (instance.checkActivityHandler()) {
            val handler = instance.activityHandler
            // The flag is set on the calling thread before submit, so it already holds the new
            // value when the executor later runs PauseTask.
            handler.internalState.background = true
            handler.executor.submit(PauseTask(handler))
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Tell the Adjust SDK that the app came back to the foreground
        val instance = Adjust.getDefaultInstance()
        if (instance.checkActivityHandler()) {
            val handler = instance.activityHandler
            handler.internalState.background = false
            handler.executor.submit(ResumeTask(handler))
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }
}
