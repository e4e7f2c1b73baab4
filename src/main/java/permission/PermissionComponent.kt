package permission

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.permissions.state.PermissionResult
import promise.Promise
import promise.PromiseResult

/**
 * One runtime [permission] asked for in [activity]. [requestHandler] registers for the answer to a
 * request and gives a promise of its [PermissionResult].
 */
open class PermissionComponent(
    val activity: FragmentActivity,
    val permission: String,
    private val requestHandler: (LifecycleOwner, String, Int) -> Promise<*, *, *>
) {

    /**
     * A promise of the answer to the request made with [requestCode], settled as a
     * [PermissionStatus]; a failed wait settles it as [PermissionStatus.NotGranted].
     */
    fun awaitPermissionResult(
        owner: PermissionComponent,
        permission: String,
        requestCode: Int
    ): Promise<PermissionStatus, Throwable, Unit> {
        val status = Promise<PermissionStatus, Throwable, Unit>()
        @Suppress("UNCHECKED_CAST")
        val answer = requestHandler(owner.activity, permission, requestCode) as Promise<Any?, Any?, Any?>
        answer.addCallback { result ->
            status.resolve(
                when (if (result.status == PromiseResult.Status.SUCCESS) result.value else null) {
                    PermissionResult.Granted -> PermissionStatus.Granted
                    PermissionResult.Denied -> PermissionStatus.Denied
                    PermissionResult.PermanentlyDenied -> PermissionStatus.PermanentlyDenied
                    else -> PermissionStatus.NotGranted
                }
            )
        }
        return status
    }
}
