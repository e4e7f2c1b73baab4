package app.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import p9.e_2
import qb.p_2

class ConfigValuesListener(
    private val service: RemoteConfigService
) : OnCompleteListener<Boolean> {
    /**
     * Replaces configFlow's value whatever the task's state, unlike RemoteConfigFetchListener.
     */
    override fun onComplete(task: Task<Boolean>) {
        val remote = e_2.d()
        val firebase: qb.g_2 = remote.b(p_2::class.java)
            .a("firebase")
        service.configFlow.value = firebase.c()
    }
}
