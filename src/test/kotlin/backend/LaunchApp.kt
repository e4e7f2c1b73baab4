package backend

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import androidx.startup.InitializationProvider
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.login.LoginActivity
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesLoginState
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The activities [launchApp] started in this test, for tests that drive their lifecycle; [endProcess] closes them. */
internal val launched = mutableListOf<ActivityController<MainActivity>>()

/**
 * Launches MainActivity through the manifest's launcher intent, as a person starts the app, and runs the main looper.
 * First it creates the manifest's androidx-startup provider, which a device creates as the process starts and
 * Robolectric only when it is asked for; it runs the app's initializers (ProcessLifecycleOwner's among them).
 */
fun launchApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).also { launched += it }.setup().get()
    // The splash goes on to the play-card root, which sends a player who is not logged in on to signup once it has
    // looked for a stored card (off the main thread); a logged-in player stays there.
    val end = System.currentTimeMillis() + 3_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    } while (activity.navController.currentDestination?.id in listOf(R.id.screen_splash, R.id.screen_identification) &&
        System.currentTimeMillis() < end)
    return activity
}

/**
 * Launches the app as [launchApp] does, for a player who is not logged in, and runs the main looper until the root has
 * sent them on to signup, which it does once it has looked for a stored play card (on another thread).
 */
fun launchToSignup(): MainActivity = launchApp().also { activity ->
    idleUntil { runCatching { activity.navController.getBackStackEntry(R.id.screen_signup) }.isSuccess }
}

/**
 * Takes away what the app's process holds in memory, as when it ends: the activities [launchApp] started close, so that
 * their screens stop observing the login SDK, and the SDK's login (its account store, with the session cookies) is gone.
 */
fun endProcess() {
    launched.forEach { it.close() }
    launched.clear()
    // The screens' flows end on the main thread.
    shadowOf(Looper.getMainLooper()).idle()
    AccountKit.getInstance().accountStore.clearAccountStore()
    ResponsibleMessagesLoginState.setLogin(false)
}

/**
 * The app's process ends and the launcher starts it again. Robolectric keeps one Application, and the SDKs' singletons,
 * for the whole test, so the end of the process is played as what it takes away (endProcess: the screens and the login
 * SDK's login held in memory) and the start as Android makes it: it creates the Application's state anew in onCreate
 * (the config tree, the app's module, whose auto login at the root runs once a process). What the app stored (its
 * preferences, the encrypted login and PIN) stays, as on the device.
 */
fun restart(): MainActivity {
    endProcess()
    RuntimeEnvironment.getApplication().onCreate()
    return launchApp()
}

/** The text views in [view] and below it, in layout order, for the screen tests to read and tap. */
fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts shown in [root] and below it, in layout order. */
fun shownTexts(root: View): List<String> = texts(root).filter { it.isShown }.map { it.text.toString() }

/** Taps the text [text] in [root], or the view holding it that takes the tap, once it shows; then runs the main looper. */
fun tap(root: View, text: String) {
    idleUntil { text in shownTexts(root) }
    var view: View = texts(root).first { it.isShown && it.text.toString() == text }
    while (!view.hasOnClickListeners() && !view.isClickable) view = view.parent as View
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The views in [view] and below it, in layout order. */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** Runs the main looper until [done] holds; the SDK's and the app's network calls answer on other threads. */
fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Launches the app, its quick terms seen before, and logs [username] in as a person does: "Log ind" on the signup
 * screen opens the login activity, in whose web view the portal's sign-in form is posted. Returns once the login
 * activity has finished.
 */
fun launchAndLogIn(username: String, password: String): MainActivity {
    RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME_QUICK_TERMS", Context.MODE_PRIVATE).edit()
        .putBoolean("KEY_QUICK_TERMS_SHOWN_BEFORE", true).commit()
    AndroidKeyStoreProvider.install()
    val activity = launchApp()
    // The root sends a player who is not logged in on to signup once the app's user state is resolved.
    idleUntil { texts(activity.window.decorView).any { it.text.toString() == "Log ind" } }
    (texts(activity.window.decorView).first { it.text.toString() == "Log ind" }.parent as View).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    val webView = views(login.window.decorView).filterIsInstance<WebView>().single()
    idleUntil { shadowOf(webView).lastLoadedUrl != null }
    StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl, mapOf("username" to username, "password" to password))
    idleUntil { login.isFinishing }
    // The app refreshes the player's profile as its screens resume, and stores each answer when it lands; the test
    // goes on once the stand-in has been quiet for a second, so that no answer lands after what the test does next.
    idleUntil { System.nanoTime() - StandInBackend.lastAnswered > 1_000_000_000 }
    return activity
}
