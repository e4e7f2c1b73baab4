/*
 * When the task completes, copies every value of the "firebase" remote config instance into the
 * service's configFlow, whatever the task's result, so collectors see the activated set.
 */
package app.config

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import p9.FirebaseApp
import qb.RemoteConfigComponent

class ConfigValuesListener(
    private val service: RemoteConfigService
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val remote = FirebaseApp.getInstance()
        val firebase: qb.FirebaseRemoteConfig = remote.get(RemoteConfigComponent::class.java)
            .get("firebase")
        service.configFlow.value = firebase.getAll()
    }
}
