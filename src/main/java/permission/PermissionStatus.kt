package permission

/**
 * Where a runtime permission stands after asking for it.
 */
sealed class PermissionStatus {
    object Granted : PermissionStatus()
    object Denied : PermissionStatus()

    /**
     * Denied with "don't ask again": only the app's settings page can grant it now.
     */
    object PermanentlyDenied : PermissionStatus()

    /**
     * The request could not be made, so nothing was granted.
     */
    object NotGranted : PermissionStatus()

    /**
     * The app's settings page was opened for the user to grant it there.
     */
    object OpenedSettings : PermissionStatus()
}
