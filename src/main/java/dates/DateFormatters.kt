package dates

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The date formats the app shows.
 */
object DateFormatters {

    /**
     * A calendar date as shown to the user, e.g. 24.12.1990.
     */
    fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale("da", "DK"))
}
