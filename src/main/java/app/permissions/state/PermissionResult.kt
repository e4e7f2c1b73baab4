package app.permissions.state

/**
 * Outcome of a runtime permission request.
 */
sealed class PermissionResult {
    object Granted : PermissionResult()
    object Denied : PermissionResult()

    /**
     * Denied, and the system will not ask the user again.
     */
    object PermanentlyDenied : PermissionResult()

    /**
     * The request could not be made, so nothing was granted.
     */
    object NotGranted : PermissionResult()
}
