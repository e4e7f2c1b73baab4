package dk.brarono.sikkertspil

import android.os.Looper
import android.view.View
import backend.StandInBackendRule
import backend.launchApp
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.binding.ListItemBinding
import ui.binding.MainActivityBindingImpl

/** The maintenance state the app shows when its session service is down as it starts. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceStateTest {

    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun a503FromTheSessionServiceAtStartShowsTheMaintenanceStateInTheKillSwitchView() {
        backend.backend.serviceDownCode = 503
        val app = RuntimeEnvironment.getApplication()
        val activity = launchApp()

        // The API session is opened off the main thread once the splash is left.
        val deadline = System.currentTimeMillis() + 10_000
        // The do-while runs the looper at least once and stops once validationState is set or ten
        // seconds have passed, so a missing state shows up in the assertions below.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        } while (activity.validationState.value == null && System.currentTimeMillis() < deadline)
        // A last idle applies the state that arrived to the views.
        shadowOf(Looper.getMainLooper()).idle()

        // The kill-switch view is an included ListItemBinding, reached through the generated
        // binding's mboundView01 field.
        val killSwitch = (activity.binding as MainActivityBindingImpl).mboundView01 as ListItemBinding
        assertEquals(View.VISIBLE, killSwitch.root.visibility)
        assertEquals(app.getString(R.string.maintenance_service_title), killSwitch.firstText.text.toString())
        assertEquals(app.getString(R.string.maintenance_service_body), killSwitch.secondText.text.toString())
        assertEquals(View.GONE, killSwitch.labelView.visibility)
    }
}
