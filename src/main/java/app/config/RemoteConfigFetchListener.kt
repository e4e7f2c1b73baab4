package app.config

import com.google.android.gms.internal.ads.NonFatalErrorReporter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import p9.e_2
import qb.p_2

class RemoteConfigFetchListener(
    private val service: RemoteConfigService
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        // When task.isSuccessful is false, configFlow keeps its last value and only a non-null
        // task.exception goes to NonFatalErrorReporter.report.
        if (task.isSuccessful) {
            val remote = e_2.d()
            val firebase = remote.b(p_2::class.java).a("firebase")
            service.configFlow.value = firebase.c()
        } else {
            task.exception?.let { NonFatalErrorReporter.report(it) }
        }
    }
}
