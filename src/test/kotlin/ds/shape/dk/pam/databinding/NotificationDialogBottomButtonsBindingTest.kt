package ds.shape.dk.pam.databinding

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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationDialogBottomButtonsBindingTest {

    @Test
    fun boundTitlesShowAndATapShowsTheSpinnerOnceTheMainLooperRuns() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
        )
        val root = LayoutInflater.from(context)
            .inflate(R.layout.ds_shape_dk_pam_notification_dialog_bottom_buttons, null)
        // The module mapper builds the binding of this layout the same way.
        val binding = DsShapeDkPamNotificationDialogBottomButtonsBindingImpl(null, root)
        var accepted = false
        binding.viewModel = BottomButtonsViewModel(
            onRejectClicked = {}, rejectTitle = "Nej",
            onAcceptClicked = { accepted = true }, acceptTitle = "Ja"
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ja", binding.buttonYes.text.toString())
        assertEquals("Nej", binding.buttonNo.text.toString())
        assertEquals(View.GONE, binding.dsShapeDkPamPositiveProgressbar.visibility)

        binding.buttonYes.performClick()
        assertTrue(accepted)
        assertEquals("Ja", binding.buttonYes.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", binding.buttonYes.text.toString())
        assertEquals(View.VISIBLE, binding.dsShapeDkPamPositiveProgressbar.visibility)
        assertFalse(binding.buttonNo.isEnabled)
    }
}
