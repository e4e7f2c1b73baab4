package camera

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import permission.PermissionComponent
import promise.Promise

/**
 * The camera permission of [activity], asked for through [requestHandler].
 */
class CameraController(
    activity: FragmentActivity,
    requestHandler: (LifecycleOwner, String, Int) -> Promise<*, *, *>
) : PermissionComponent(activity, Manifest.permission.CAMERA, requestHandler)
