package backend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import ds.shape.dk.pam.AccountKit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The activities [launchApp] started in this test; [endProcess] closes them. */
private val launched = mutableListOf<ActivityController<MainActivity>>()

/** Launches MainActivity through the manifest's launcher intent, as a person starts the app, and runs the main looper. */
fun launchApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(MainActivity::class.java, launcher).also { launched += it }.setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }
}

/** Runs the main looper until [done] holds, for at most 20 s; the app's and the SDKs' work answers on other threads. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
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
    AccountKit.getInstance().accountStore.clearAccountStore()
}

/** The text views in [view] and below it, in layout order, for the screen tests to read and tap. */
fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
