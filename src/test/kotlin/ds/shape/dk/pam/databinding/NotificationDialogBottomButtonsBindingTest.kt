/*
 * Inflates the consent dialog's bottom-buttons layout under a Material Components theme, attaches
 * it to a Robolectric activity and builds the generated binding implementation on it directly. It
 * checks that the bound titles reach the buttons only once the main looper runs, and that tapping
 * accept calls its callback at once while the text, spinner and reject-button changes appear only
 * after the next looper pass.
 */
package ds.shape.dk.pam.databinding

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import ds.shape.dk.pam.R
import ds.shape.dk.pam.ui.consentdialognotification.viewmodels.BottomButtonsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationDialogBottomButtonsBindingTest {

    @Test
    fun boundTitlesShowAndATapShowsTheSpinnerOnceTheMainLooperRuns() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Wraps the activity in a Material Components theme, so the layout is inflated with that
        // theme's attributes.
        val context = ContextThemeWrapper(
            activity,
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
        )
        // The layout is inflated without a parent and attached by setContentView below.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons, null)
        // The buttons show in a window, as in the consent dialog; a binding rebinds only while its root is attached.
        activity.setContentView(root)
        // The module mapper builds the binding of this layout the same way.
        val binding = DsShapeDkPamNotificationDialogBottomButtonsBindingImpl(null, root)
        // Set by the accept callback, to show the tap reached it.
        var accepted = false
        binding.viewModel = BottomButtonsViewModel(
            onRejectClicked = {}, rejectTitle = "Nej",
            onAcceptClicked = { accepted = true }, acceptTitle = "Ja"
        )
        // Bound values are applied on a later main-looper pass, so the views hold the titles only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ja", binding.buttonYes.text.toString())
        assertEquals("Nej", binding.buttonNo.text.toString())
        assertEquals(View.GONE, binding.dsShapeDkPamPositiveProgressbar.visibility)

        binding.buttonYes.performClick()
        assertTrue(accepted)
        // Right after the tap the title is unchanged, because the rebinding waits for the looper.
        assertEquals("Ja", binding.buttonYes.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the accept button's text is empty, its spinner shows and the reject button
        // is disabled.
        assertEquals("", binding.buttonYes.text.toString())
        assertEquals(View.VISIBLE, binding.dsShapeDkPamPositiveProgressbar.visibility)
        assertFalse(binding.buttonNo.isEnabled)
    }
}
