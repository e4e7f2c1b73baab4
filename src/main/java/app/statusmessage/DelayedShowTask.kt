/*
 * Each run creates a Handler on the current thread's looper and calls holder.show 200 milliseconds
 * later.
 */
package app.statusmessage

import android.os.Handler

class DelayedShowTask(private val holder: StatusMessageHolder, private val presentation: StatusMessagePresentation) : Runnable {
    override fun run() {
        Handler().postDelayed({
            holder.show(presentation)
        }, 200)
    }
}
