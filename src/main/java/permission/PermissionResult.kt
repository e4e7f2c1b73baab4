package permission

/**
 * What a permission prompt ended with: the permission's [state], and whether it was denied without the user
 * being asked.
 */
class PermissionResult(val state: PermissionState, val isSilentlyDenied: Boolean)
