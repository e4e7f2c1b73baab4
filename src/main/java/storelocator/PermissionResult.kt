/*
 * Closed set of outcomes that the location permission promises resolve with.
 */
package storelocator

sealed class PermissionResult {

    object SettingsReturned : PermissionResult()
    object PermanentlyDenied : PermissionResult()
    object Denied : PermissionResult()
    object Granted : PermissionResult()
    object RetryDenied : PermissionResult()
}
