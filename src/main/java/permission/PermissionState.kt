package permission

/**
 * Where a permission stands after its prompt.
 */
enum class PermissionState {
    GRANTED
}
