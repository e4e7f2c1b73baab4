package app.config

import p9.e_2
import qb.p_2
import u7.d_2
import u7.i_2

class ConfigValuesListener(
    private val service: RemoteConfigService
) : d_2 {
    /**
     * Replaces configFlow's value whatever the task's state, unlike RemoteConfigFetchListener.
     */
    override fun a(task: i_2) {
        val remote = e_2.d()
        val firebase: qb.g_2 = remote.b(p_2::class.java)
            .a("firebase")
        service.configFlow.value = firebase.c()
    }
}
