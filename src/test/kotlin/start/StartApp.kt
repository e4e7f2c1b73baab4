package start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StandInBackendRule
import backend.launchApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): launches the app through the manifest's launcher intent under Robolectric, with the
 * stand-in backend, and prints the visible texts of the screen it reaches. Surefire runs it only when it is named.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun start() {
        val activity = launchApp()
        println("Screen: " + activity.navController.currentDestination?.displayName)
        visibleTexts(activity.window.decorView).forEach(::println)
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
