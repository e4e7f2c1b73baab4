/*
 * Checks that selecting an environment switches the app's base URL and persists the choice in
 * shared preferences, and that turning off a boolean setting records it in galnoNia and asks for a
 * restart.
 */
package app.config2

import android.content.Context
import dk.brarono.sikkertspil.SikkertSpilApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RootConfigTest {

    private val app get() = RuntimeEnvironment.getApplication() as SikkertSpilApp

    @Test
    fun theAppRunsAgainstTheSelectedEnvironmentAndKeepsTheChoice() {
        // A build that is not debuggable lists Town35 first, and that is the default.
        assertEquals("https://town35.gaming.example/", app.environment.baseUrl)

        // Index 1 is the second listed option, whose stored name is "Production".
        app.rootConfig.environment.selectIndex(1)

        assertEquals("https://gaming.example/", app.environment.baseUrl)
        val stored = app.getSharedPreferences("GalnoNia", Context.MODE_PRIVATE).getString("Root.Environment", null)
        assertEquals("Production", stored)
        assertEquals(1, app.rootConfig.environment.indexOfStoredOption())
    }

    @Test
    fun aBooleanSettingTurnsOffAndAsksForARestart() {
        val pinning = app.rootConfig.enableSslPinning
        // The test expects galnoNia to contain the pinning setting once that setting has been
        // changed.
        val collected = app.rootConfig.galnoNia
        assertTrue(pinning.selectedValue)

        // Index 1 of this boolean setting selects false, as the next assert checks.
        pinning.selectIndex(1)

        assertFalse(pinning.selectedValue)
        assertTrue(collected.contains(pinning))
        assertTrue(app.rootConfig.restartRequired)
    }
}
