package dk.brarono.games.storelocator

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import backend.StandInBackendRule
import backend.launchApp
import backend.texts
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The store locator, opened from the More tab of the launched app (or through its navigation action with a product).
 * The device's location comes from Robolectric's LocationManager, which the locator's fused client reads.
 */
@RunWith(RobolectricTestRunner::class)
class StoreLocatorFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * isShown holds only when the view and all its ancestors are visible, so text in a hidden list
     * does not count as shown.
     */
    private fun shown(activity: MainActivity) = texts(activity.window.decorView).filter { it.isShown }.map { it.text.toString() }

    /** Runs the main looper until [done] holds: the stores come from the backend, and distances are worked out, off the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        // 10_000_000_000 ns is ten seconds; past it the loop ends without failing, and the
        // caller's assertions report what is missing.
        val end = System.nanoTime() + 10_000_000_000
        while (!done() && System.nanoTime() < end) {
            idle()
            // The sleep gives background threads time to post their results to the main looper
            // before the next idle.
            Thread.sleep(20)
        }
        // One last idle runs what was posted after the check held, such as the views updated with
        // the arrived data.
        idle()
    }

    private fun map(activity: MainActivity): GoogleMap {
        // The locator is a child of the nav host, the activity's primary navigation fragment;
        // first throws if no StoreLocatorFragment is among its children.
        val locator = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is StoreLocatorFragment } as Fragment
        var map: GoogleMap? = null
        (locator.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        return map!!
    }

    private fun openMore(): MainActivity {
        val activity = launchApp()
        // Setting selectedItemId selects the tab as a tap would, and the idle runs the navigation
        // that follows.
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        idle()
        return activity
    }

    private fun openFromMore(): MainActivity {
        val activity = openMore()
        val label = activity.getString(R.string.more_label_storeLocator)
        // The label's own text view may have no click listener, in which case the click goes to
        // its parent row.
        val row = texts(activity.window.decorView).first { it.text.toString() == label }
        (if (row.hasOnClickListeners()) row else row.parent as View).performClick()
        idle()
        return activity
    }

    /** The person has let the app use the location, and the device is at Aarhus Torv. */
    private fun atAarhusTorv() {
        // With the permission granted and location on before the screen opens, the locator can ask
        // for a location without its prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /**
     * The fix is at 56.1496, 10.2045 with 10 m accuracy and the current time; the same point is
     * expected as the person's pin.
     */
    private fun fixAtAarhusTorv() = shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = 56.1496; longitude = 10.2045; accuracy = 10f; time = System.currentTimeMillis() })

    private fun openNearAarhusTorv(open: () -> MainActivity): MainActivity {
        atAarhusTorv()
        // The fix is simulated only once the screen is open.
        val activity = open()
        fixAtAarhusTorv()
        // A distance is shown as a number and a separate unit text, so a shown "km" or "m" means
        // distances have been worked out.
        idleUntil { shown(activity).contains("km") || shown(activity).contains("m") }
        return activity
    }

    @Test
    fun theListShowsTheStoresFromTheBackendNearestFirst() {
        val activity = openNearAarhusTorv(::openFromMore)
        assertEquals(R.id.screen_store_locator, activity.navController.currentDestination?.id)
        val shown = shown(activity)
        // Kiosken ved Torvet at 56.1527, 10.2047 is 0.0031 degrees of latitude north of the fix,
        // about 345 m; Kiosk Vesterbro is in Copenhagen, so it comes second.
        assertEquals(listOf("Kiosken ved Torvet", "Kiosk Vesterbro"), shown.filter { it.startsWith("Kiosk") })
        assertTrue(shown.containsAll(listOf("Søndergade 4", "8000 Aarhus C", "Vesterbrogade 10", "1620 København V")))
        // About 350 m to the kiosk at the square; Copenhagen, 150-odd km off, in whole kilometres.
        assertEquals(listOf("3", "m"), shown.subList(shown.indexOf("8000 Aarhus C") + 1, shown.indexOf("8000 Aarhus C") + 3).map { it.take(1) })
        // The pattern must match the whole text, so it accepts only a number from 150 to 169.
        assertTrue(Regex("1[5-6][0-9]").matches(shown[shown.indexOf("1620 København V") + 1]))
        // The map has a pin for each store and one for the person.
        val positions = map(activity).markers.map { it.position }
        // The two store pins plus the fix's pin.
        assertTrue(positions.containsAll(listOf(LatLng(55.6731, 12.5601), LatLng(56.1527, 10.2047), LatLng(56.1496, 10.2045))))
    }

    @Test
    fun withoutLocationTheStoresArePinnedOnTheMapAndTheListStaysHidden() {
        val activity = openFromMore()
        // Without a location no person pin is added, so exactly the two store pins are expected,
        // in this order.
        idleUntil { map(activity).markers.size == 2 }
        assertEquals(listOf(LatLng(55.6731, 12.5601), LatLng(56.1527, 10.2047)), map(activity).markers.map { it.position })
        assertFalse(shown(activity).contains("Kiosk Vesterbro"))
    }

    @Test
    fun aStoreOpensItsDirectionsInAMapsApp() {
        val maps = ComponentName("maps.app", "maps.app.Directions")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("geo"); addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = openNearAarhusTorv(::openFromMore)
        var row: View = texts(activity.window.decorView).first { it.text.toString() == "Kiosken ved Torvet" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The geo URI carries the store's coordinates and a query of street, postcode and city
        // joined by spaces.
        assertEquals("geo:56.1527,10.2047?q=Søndergade 4 8000 Aarhus C", started.data.toString())
    }

    @Test
    fun forVirtualsOnlyTheStoresSellingThemAreListed() {
        val activity = openNearAarhusTorv {
            openMore().apply {
                // With RETAIL_PRODUCT set to VIRTUALS, only the stores selling that product stay;
                // here that is Kiosk Vesterbro alone.
                navController.navigate(R.id.action_open_store_locator, bundleOf("RETAIL_PRODUCT" to RetailProduct.VIRTUALS))
                idle()
            }
        }
        assertEquals(listOf("Kiosk Vesterbro"), shown(activity).filter { it.startsWith("Kiosk") })
    }

    /** Runs the main looper, letting its clock pass, until [done] holds: status messages come and go after delays. */
    private fun waitFor(done: () -> Boolean) {
        // Unlike idleUntil, each pass advances the looper's clock by 100 ms so delayed messages
        // show and go, and the check fails after ten seconds.
        val end = System.nanoTime() + 10_000_000_000
        while (!done()) {
            check(System.nanoTime() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Taps the status message's button [label] once it shows; the message goes away. */
    private fun tap(activity: MainActivity, label: String) {
        waitFor { shown(activity).contains(label) }
        var button: View = texts(activity.window.decorView).first { it.isShown && it.text.toString() == label }
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()
        // Waiting for the message to go means the next tap sees a new message, not this one.
        waitFor { !shown(activity).contains(label) }
    }

    /** Taps the location prompt, whose system dialog asks for the location, and the person refuses; [again] is whether the dialog may ask once more. */
    private fun refuse(activity: MainActivity, again: Boolean) {
        tap(activity, "Slå til")
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // After a refusal, false here marks the permission as not to be asked again, which makes
        // the prompt open the app settings next.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, again)
        // The system's permission dialog, started by this tap, answers the activity.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
    }

    @Test
    fun withoutThePermissionThePromptAsksAndNeverAskAgainOpensTheAppSettings() {
        val activity = openFromMore()
        // The first refusal still allows asking, the second does not, so the third tap opens the
        // settings for this package.
        refuse(activity, again = true)
        refuse(activity, again = false)
        tap(activity, "Slå til")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.data.toString())
    }

    @Test
    fun storesThatDidNotLoadAreSaidSoAndTryAgainLoadsThem() {
        backend.backend.storesDown = true
        // Location is available, so the message shown is the failed load's and not the location
        // prompt's.
        atAarhusTorv()
        val activity = openFromMore()
        waitFor { shown(activity).contains("Butikkerne kunne ikke hentes.") }
        backend.backend.storesDown = false
        tap(activity, "Prøv igen")
        // After the retry the two store pins show that the stores loaded.
        waitFor { map(activity).markers.size == 2 }
    }
}
