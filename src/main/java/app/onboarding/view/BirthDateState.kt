/*
 * Builds the UI text for an optional ISO date such as 1990-05-17: reformatted and visible when it
 * parses, hidden otherwise.
 */
package app.onboarding.view

import app.ui.GoneViewAction
import app.ui.UiText
import app.ui.VisibleViewAction
import dates.DateFormatters
import java.time.format.DateTimeFormatter

class BirthDateState(birthDate: String?) {
    val state: UiText = birthDate?.let {
        // A parse or format error becomes null here and reaches the same Gone fallback as a null
        // input.
        runCatching {
            val instant = DateTimeFormatter.ISO_LOCAL_DATE.parse(birthDate)
            DateFormatters.dateFormatter().format(instant)
        }.getOrNull()?.let {
            UiText.ApplyText(VisibleViewAction(UiText.StyledText.StyledString(it)))
        }
    } ?: UiText.ManualText(GoneViewAction)
}
