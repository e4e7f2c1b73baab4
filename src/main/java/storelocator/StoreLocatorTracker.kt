package storelocator

/**
 * Receives the store locator's events for the app's tracking.
 */
interface StoreLocatorTracker {
    val onLocationPermissionGranted: () -> Unit
    val onLocationPermissionDenied: () -> Unit
}
