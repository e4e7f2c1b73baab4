package app.permissions

/**
 * Receives the answer to a runtime permission request, as the activity gets it.
 */
interface PermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
