package app.config

import com.google.android.gms.internal.ads.NonFatalErrorReporter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import p9.FirebaseApp
import qb.RemoteConfigComponent

class RemoteConfigFetchListener(
    private val service: RemoteConfigService
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        // When task.isSuccessful is false, configFlow keeps its last value and only a non-null
        // task.exception goes to NonFatalErrorReporter.report.
        if (task.isSuccessful) {
            val remote = FirebaseApp.getInstance()
            val firebase = remote.get(RemoteConfigComponent::class.java).get("firebase")
            service.configFlow.value = firebase.getAll()
        } else {
            task.exception?.let { NonFatalErrorReporter.report(it) }
        }
    }
}
