/*
 * Contract for an object that takes incoming permission and activity results and also manages the
 * listeners for them.
 */
package activityresult

import android.content.Intent

interface LifecycleResultObserver : ResultObserverContract {
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
