package backend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.brarono.sikkertspil.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The activities [launchApp] started in this test; StandInBackendRule closes them after it, as the process ends. */
internal val launched = mutableListOf<ActivityController<MainActivity>>()

/** Launches MainActivity through the manifest's launcher intent, as a person starts the app, and runs the main looper. */
fun launchApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(MainActivity::class.java, launcher).also { launched += it }.setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }
}

/** The text views in [view] and below it, in layout order, for the screen tests to read and tap. */
fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
