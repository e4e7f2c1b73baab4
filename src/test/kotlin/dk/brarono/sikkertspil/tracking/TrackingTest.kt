package dk.brarono.sikkertspil.tracking

import android.os.Looper
import android.view.View
import backend.StandInBackendRule
import backend.launchApp
import backend.texts
import com.meldelio.ContainerPage
import ds.danskespil.sikkertspil.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The app's screen views and user events, as they reach the tag container through the SDK the app started. The
 * Application starts when the test first asks for it, with the stand-in up, so the container page loads at start.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TrackingTest {

    @get:Rule
    val backend = StandInBackendRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The store locator, opened from More without the location permission, tracks the permission as off; the
     * History tab tracks its screen view for the logged-out user.
     */
    @Test
    fun theStoreLocatorsPermissionEventAndTheHistoryScreenViewReachTheTagContainer() {
        val activity = launchApp()
        val page = ContainerPage().load()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        idle()
        val row = texts(activity.window.decorView).first { it.text.toString() == activity.getString(R.string.more_label_storeLocator) }
        (if (row.hasOnClickListeners()) row else row.parent as View).performClick()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_history
        idle()
        page.answer()

        val event = page.events.first { it.getString("method") == "trackEvent" }.getJSONArray("args")
        assertEquals("trackEvent", event.getString(0))
        assertEquals("deactivated", JSONObject(event.getString(1)).getString("action"))
        assertEquals("location_tracking", JSONObject(event.getString(1)).getString("label"))
        val view = page.events.last { it.getString("method") == "trackPageView" }.getJSONArray("args")
        assertEquals("trackScreen", view.getString(0))
        val data = JSONObject(view.getString(1))
        assertEquals("/sh/dli_sis/mine_spil", data.getJSONObject("page").getString("breadcrumb"))
        assertEquals("false", data.getJSONObject("user").getString("isLoggedIn"))
    }
}
