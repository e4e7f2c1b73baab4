package app.config

import com.google.android.gms.internal.ads.ad0
import p9.e_2
import qb.p_2
import u7.d_2
import u7.i_2

class RemoteConfigFetchListener(
    private val service: RemoteConfigService
) : d_2 {
    override fun a(task: i_2) {
        // When task.m() is false, configFlow keeps its last value and only a non-null task.h()
        // goes to ad0.k.
        if (task.m()) {
            val remote = e_2.d()
            val firebase = remote.b(p_2::class.java).a("firebase")
            service.configFlow.value = firebase.c()
        } else {
            task.h()?.let { ad0.k(it) }
        }
    }
}
