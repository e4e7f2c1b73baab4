package dk.brarono.sikkertspil.tracking

import android.os.Looper
import backend.StandInBackendRule
import backend.launchApp
import com.meldelio.Meldelio
import ds.danskespil.sikkertspil.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's screen views, as they reach the tag SDK started by the app. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun openingHistoryTracksItsScreenViewForTheLoggedOutUser() {
        val activity = launchApp()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_history
        shadowOf(Looper.getMainLooper()).idle()

        val view = Meldelio.getInstance().pendingCalls.last { it.type == Meldelio.TrackedCall.PAGE_VIEW }
        assertEquals("trackScreen", view.name)
        val data = JSONObject(view.jsonData)
        assertEquals("/sh/dli_sis/mine_spil", data.getJSONObject("page").getString("breadcrumb"))
        assertEquals("mine_spil", data.getJSONObject("page").getString("name"))
        assertEquals("false", data.getJSONObject("user").getString("isLoggedIn"))
        assertFalse(data.getJSONObject("user").has("customerId"))
    }
}
