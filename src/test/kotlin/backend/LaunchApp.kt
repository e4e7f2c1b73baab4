package backend

import android.os.Looper
import dk.brarono.sikkertspil.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Launches MainActivity through the manifest's launcher intent, as a person starts the app, and runs the main looper. */
fun launchApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }
}
