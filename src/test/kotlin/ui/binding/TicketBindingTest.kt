/*
 * Inflates identification_item_nudge, wraps it in TicketBindingImpl and gives it an ActionsHolder
 * whose UiText labels are a combined text, a format with an argument and a platform resource, then
 * checks the text each view shows.
 */
package ui.binding

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import app.identification2.ActionButtonsState
import app.identification2.ActionsHolder
import app.ui.UiText
import ds.danskespil.sikkertspil.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketBindingTest {

    @Test
    fun labelsAreResolvedFromTheirUiTextAndCrossOver() {
        // Resources resolve in the test's default locale, where android.R.string.ok and cancel
        // read OK and Cancel.
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context).inflate(R.layout.identification_item_nudge, null)
        val binding = TicketBindingImpl(null, view)

        binding.setTicketViewModel(
            ActionsHolder(
                ActionButtonsState(
                    title = UiText.CombinedText(UiText.StringText("Bet "), UiText.ResourceText(android.R.string.ok)),
                    primaryLabel = UiText.StringText("%s kr", listOf(UiText.StringText("42"))),
                    secondaryLabel = UiText.ResourceText(android.R.string.cancel),
                    actionClicked = {}
                ),
                onClick = {}
            )
        )
        // Applies the variable to the views now, before the assertions read them.
        binding.executePendingBindings()

        // The title view shows the secondary label, the subtitle the primary one, the price the title.
        assertEquals("Cancel", binding.title.text.toString())
        assertEquals("42 kr", binding.subtitle.text.toString())
        assertEquals("Bet OK", binding.price.text.toString())
    }
}
