package app.galnonia

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchApp
import backend.restart
import backend.tap
import backend.texts
import backend.views
import ds.danskespil.sikkertspil.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The debug settings of a debug build, opened from the version on the More tab. The app is installed as a debug build:
 * its package is debuggable from the process's start (the Application starts when the test first asks for it).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GalnoNiaViewTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val debugBuild = object : ApplicationLifecycleCallback {
        override fun onApplicationLifecycleChanged(app: Application, stage: ApplicationStage) {
            if (stage == ApplicationStage.PRE_ON_CREATE) app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        }
    }

    @Before
    fun installDebugBuild() = ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(debugBuild)

    @After
    fun uninstall() = ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(debugBuild)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Town25, chosen in the settings, asks for a restart, after which the app calls its hosts. A setting changed after it
     * that needs no restart keeps the restart asked for.
     */
    @Test
    fun aChosenEnvironmentAppliesOnRestart() {
        val activity = launchApp()
        activity.binding.bottomNavigation.selectedItemId = R.id.screen_more
        idle()
        texts(activity.window.decorView).first { it.text.toString() == "1.20.2 (1566)" }.performClick()
        idle()
        val panel = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<GalnoNiaView>().single()
        val environment = views(panel).filterIsInstance<Spinner>().first { spinner -> texts(spinner).any { it.text.toString() == "Environment" } }
        val town25 = (0 until environment.count).first { texts(environment.adapter.getView(it, null, environment)).any { it.text.toString() == "Town25" } }
        environment.setSelection(town25)
        idle()
        assertTrue(panel.findViewById<View>(R.id.buttonRestart).isShown)
        tap(panel, "Enable nudge limitations")
        assertTrue(panel.findViewById<View>(R.id.buttonRestart).isShown)
        val before = backend.backend.hostsAsked().size
        restart()
        // The session service is called on the chosen environment's auth host.
        idleUntil { "auth.town25.platform-test.example" in backend.backend.hostsAsked().drop(before) }
    }
}
