package start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StandInBackendRule
import backend.launchApp
import com.meldelio.ContainerPage
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start command (README): launches the app through the manifest's launcher intent under Robolectric, with the
 * stand-in backend, and prints the visible texts of the screen it reaches and the tag container page the app loaded
 * from the stand-in. The Application starts once the stand-in is up, as the servers are when an app starts. Surefire
 * runs it only when it is named.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {

    @get:Rule
    val backend = StandInBackendRule()

    @Test
    fun start() {
        val activity = launchApp()
        println("Screen: " + activity.navController.currentDestination?.displayName)
        visibleTexts(activity.window.decorView).forEach(::println)
        println("Tag container: " + shadowOf(ContainerPage().load().webView).lastLoadedUrl)
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
