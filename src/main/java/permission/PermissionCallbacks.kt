package permission

/**
 * What to do when a runtime permission is granted or denied; either may be left out.
 */
class PermissionCallbacks(
    val onGranted: (() -> Unit)? = null,
    val onDenied: (() -> Unit)? = null
)
