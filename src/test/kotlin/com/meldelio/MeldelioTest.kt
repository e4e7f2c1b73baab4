package com.meldelio

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentCallbacks2
import android.content.DialogInterface
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Switch
import backend.StandInBackendRule
import backend.idleUntil
import backend.launchApp
import backend.launched
import backend.texts
import backend.views
import com.meldelio.ContainerPage.Companion.restartSdk
import com.meldelio.privacy.PrivacyManager
import com.meldelio.privacy.model.PrivacyCookie
import org.acra.sender.JobSenderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The tag and privacy SDK as the app starts it, against the stand-in's tag-management service and container page. The
 * Application starts when a test first asks for it, with the stand-in up, as the servers are when an app starts.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MeldelioTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app as its process starts: the Application, which starts the SDK. */
    private fun startApp() = RuntimeEnvironment.getApplication()

    /** The app started, with the container page its configuration loads. */
    private fun launchWithContainer(): ContainerPage {
        launchApp()
        return ContainerPage().load()
    }

    /**
     * The configuration is fetched as the app starts (its Application, which starts the SDK) and kept in the SDK's
     * store; at the next start the kept one applies first and the stand-in, sent its hash, answers with the
     * configuration it has changed since.
     */
    @Test
    fun theConfigurationLoadsAtStartIsKeptAndAChangedOneReplacesItAtTheNextStart() {
        startApp()
        idleUntil { Meldelio.getConfigVersion() == "1" }
        assertEquals("1", Meldelio.getStorageManager().loadJson("meldelio").getString("version"))

        backend.backend.setTagConfig("version", "2")
        restartSdk()
        assertEquals("1", Meldelio.getConfigVersion())
        idleUntil { Meldelio.getConfigVersion() == "2" }
        assertEquals("2", Meldelio.getStorageManager().loadJson("meldelio").getString("version"))
    }

    /**
     * The configuration loads the stand-in's container page into the bridge's web view; the page's init call makes
     * the bridge ready, and the native side's question whether the page has a privacy gateway gets the page's answer.
     */
    @Test
    fun theContainerPageLoadsAndItsCallsAndAnswersReachTheNativeSide() {
        val page = launchWithContainer()
        val url = shadowOf(page.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://api.tagging.example/") && "/container.html?" in url)
        assertTrue(Meldelio.getNetworkManager().isJavascriptReady)
        assertEquals(PrivacyManager.Status.ENABLED, Meldelio.getPrivacyManager().status)
    }

    /** The first start's install and launch, and the app going to the background and back, reach the container. */
    @Test
    fun installLaunchBackgroundAndForegroundReachTheContainer() {
        val page = launchWithContainer()
        val controller = launched.single()
        controller.pause().stop()
        // The system trims an app's memory this way once none of its UI is shown.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        controller.start().resume()
        page.answer()

        val lifecycle = listOf("trackAppInstall", "trackAppLaunch", "trackAppBackgrounded", "trackAppForegrounded")
        assertEquals(lifecycle, page.events.map { it.getString("method") }.filter { it in lifecycle })
    }

    /**
     * The container opens the privacy banner; its button opens the modal with the container's cookie types, and the
     * choice saved there makes the container's consent, which the SDK stores for the app.
     */
    @Test
    fun theBannerAndModalOpenAsTheContainerAsksAndTheSavedChoiceIsStored() {
        val page = launchWithContainer()
        page.call("openPrivacyBanner")
        idle()
        val banner = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Vi bruger cookies. Indstillinger", shadowOf(banner).message.toString())

        banner.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        page.answer()
        idle()
        val modal = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(texts(modal.window!!.decorView).any { it.text.toString() == "Statistik" })
        views(modal.window!!.decorView).filterIsInstance<Switch>().single().performClick()
        modal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        page.answer()

        assertEquals("1", page.cookies["analytics"])
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("analytics:1", preferences.getString("IABConsent_ConsentString", null))
        assertEquals("1", preferences.getString("IABConsent_SubjectToGDPR", null))
    }

    /** Saving cookies none of which the user can change still completes, so the caller goes on. */
    @Test
    fun savingOnlyCookiesThatCannotBeChangedCompletes() {
        launchWithContainer()
        var saved = false
        val required = PrivacyCookie("Nødvendige", true).apply { setEditable(false) }
        Meldelio.getPrivacyManager().setCookies(listOf(required)) { saved = true }
        assertTrue(saved)
    }

    /**
     * A crash of the started app (an uncaught exception) is captured by ACRA, which the configuration turned on; its
     * send job writes the report through the SDK's sender, and the next start hands it to the container as
     * trackAppCrash.
     */
    @Test
    fun aCrashIsCapturedAndReportedToTheContainerAtTheNextStart() {
        startApp()
        idleUntil { Meldelio.getExceptionManager().isCrashReportingEnabled }
        Thread { throw IllegalStateException("Spillet gik ned") }.apply { start(); join() }
        // The platform runs the send job ACRA scheduled (in ACRA's own process); Robolectric runs no jobs.
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        Robolectric.buildService(JobSenderService::class.java).create().get()
            .onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
        idleUntil { "meldelio-crash" in app.fileList() }

        restartSdk()
        val page = ContainerPage().load()
        val crash = page.events.single { it.getString("method") == "trackAppCrash" }
        assertTrue("Spillet gik ned" in crash.getJSONArray("args").getString(0))
    }

    /** Once the configuration names notifications, a notification the container asks for is shown. */
    @Test
    fun aNotificationTheContainerAsksForIsShownWhenTheConfigurationTurnsNotificationsOn() {
        backend.backend.setTagConfig("notifications", mapOf("bonus" to mapOf("trackAppLaunch" to emptyMap<String, Any>())))
        val page = launchWithContainer()
        page.call("showNotification", """{"title":"Bonus","message":"Din bonus er klar","display":"always"}""")

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Bonus", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Din bonus er klar", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** The SDK samples CPU and memory each second into the container's data model. */
    @Test
    fun performanceSamplesReachTheContainersDataModel() {
        val page = launchWithContainer()
        idleUntil { page.scripts.any { Regex("global.performance = \\{\"cpuUsage\":\"[0-9.]+%\"").containsMatchIn(it) } }
    }
}
