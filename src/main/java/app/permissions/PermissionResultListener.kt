package app.permissions

/**
 * Receives the result of a runtime permission request, which MainActivity hands on to the listeners in its
 * permissionListeners.
 */
interface PermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
