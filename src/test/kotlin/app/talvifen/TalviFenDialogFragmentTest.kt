/*
 * Launches the app to signup, where the quick-terms sheet opens on a first start. It checks the
 * sheet's texts, checks that a link in its body opens the modal web page with url and title
 * arguments, and checks that accepting or cancelling both store the sheet as shown, so later
 * launches skip it.
 */
package app.talvifen

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.launchToSignup
import backend.StandInBackendRule
import dk.brarono.sikkertspil.MainActivity
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.WebLinks

/** The quick-terms sheet the signup screen opens on the first start: its texts, its links, accept and close. */
@RunWith(RobolectricTestRunner::class)
class TalviFenDialogFragmentTest {

    @get:Rule
    val backend = StandInBackendRule()

    private val preferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME_QUICK_TERMS", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity {
        return launchToSignup()
    }

    /**
     * The sheet lives in the nav host fragment's child fragment manager; single() fails if there
     * is none or more than one.
     */
    private fun sheet(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<TalviFenDialogFragment>().single()

    /**
     * Lists the view and all its descendants depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Finds a text view by its shown text matching a string resource rather than by its id.
     */
    private fun text(root: View, id: Int) = views(root).filterIsInstance<TextView>()
        .first { it.text.toString() == root.context.getString(id) }

    @Test
    fun theSheetOpensAtTheFirstStartAndAcceptingItClosesItForGood() {
        val activity = launch()
        assertEquals(R.id.quick_terms_dialog, activity.navController.currentDestination?.id)
        val root = sheet(activity).requireView()
        assertTrue(text(root, R.string.quick_terms_title).isShown)
        assertTrue(text(root, R.string.quick_terms_body).isShown)

        text(root, R.string.quick_terms_button).performClick()
        idle()
        assertEquals(R.id.screen_signup, activity.navController.currentDestination?.id)
        // The flag is written on accept; a missing key reads as false.
        assertTrue(preferences.getBoolean("KEY_QUICK_TERMS_SHOWN_BEFORE", false))

        // A second launch goes straight to signup because the stored flag keeps the sheet from
        // opening.
        assertEquals(R.id.screen_signup, launch().navController.currentDestination?.id)
    }

    @Test
    fun aLinkInTheTermsOpensItsPageAsAModalWebPage() {
        val activity = launch()
        val body = text(sheet(activity).requireView(), R.string.quick_terms_body)
        val words = body.text as Spanned
        // Finds where the game-rules link text starts in the body, then clicks the first clickable
        // span covering its first character.
        val start = words.indexOf(body.context.getString(R.string.quick_terms_link_game_rules))
        words.getSpans(start, start + 1, ClickableSpan::class.java).first().onClick(body)
        idle()
        assertEquals(R.id.screen_web_view_modal, activity.navController.currentDestination?.id)
        val arguments = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(WebLinks.GameRulesLink.url, arguments.getString("url"))
        assertEquals("Spilleregler", arguments.getString("title"))
    }

    @Test
    fun closingTheSheetAlsoMarksItShown() {
        val activity = launch()
        // Cancelling the dialog is expected to have the same outcome as accepting: back on signup,
        // the flag stored and the sheet removed.
        sheet(activity).dialog!!.cancel()
        idle()
        assertEquals(R.id.screen_signup, activity.navController.currentDestination?.id)
        assertTrue(preferences.getBoolean("KEY_QUICK_TERMS_SHOWN_BEFORE", false))
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.any { it is TalviFenDialogFragment })
    }
}
