/*
 * Gson deserializer that turns date strings into Date, or into null when the text does not match
 * the pattern.
 */
package ds.shape.dk.pam.actions.user.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateDeserializer : JsonDeserializer<Date?> {
    @Throws(JsonParseException::class)
    override fun deserialize(element: JsonElement, type: Type, context: JsonDeserializationContext): Date? {
        val date = element.asString
        // The Z is a quoted literal, so parsing uses the default zone. With a +1h zone, 12:00:00Z
        // parses to 11:00 UTC, and addTimeZone shifts it back to 12:00 UTC.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        try {
            return formatter.parse(date).addTimeZone()
        } catch (ex: ParseException) {
            // Unparseable dates deserialize to null
        }
        return null
    }
}
