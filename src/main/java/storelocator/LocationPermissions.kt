/*
 * Contract for observing, checking and requesting location permission, each returning a promise
 * typed to a PermissionResult outcome.
 */
package storelocator

import androidx.appcompat.app.AppCompatActivity
import promise.Promise
import java.io.IOException

interface LocationPermissions {

    fun observePermission(): Promise<PermissionResult, IOException, Unit>
    fun checkLocationPermission(activity: AppCompatActivity): Promise<PermissionResult, IOException, Unit>
    fun requestLocationPermission(activity: AppCompatActivity): Promise<PermissionResult, IOException, Unit>
}
