/*
 * Helpers for reading user JSON: null-aware getters for numbers and strings, and a UTC timestamp
 * parser that reports bad input as JSONException.
 */
package ds.shape.dk.pam.actions.user;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class UserParseUtils {
    public UserParseUtils() {
    }

    public static Double optDouble(JSONObject jsonObject, String key) {
        // isNull is true for a missing key and for JSON null, so both give null; any other value
        // that is not a number falls through to optDouble, which yields NaN.
        if (jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optDouble(key);
    }

    public static String optString(JSONObject jsonObject, String key) {
        if (jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key, null);
    }

    public static Date parseDate(String dateStr, boolean withMillis) throws JSONException {
        if (dateStr == null) {
            // A missing date falls back to the current time
            return new Date();
        }
        // 0000-03-19T14:40:14.273Z
        String format = withMillis ? "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'";
        // Locale.ROOT keeps parsing independent of the device locale, and UTC is set explicitly
        // because the trailing Z is matched as a literal, not read as a zone.
        DateFormat df = new SimpleDateFormat(format, Locale.ROOT);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            // The pattern must match the text, so a value with milliseconds fails when withMillis
            // is false, because '.' appears where the literal 'Z' is expected, and a value without
            // milliseconds fails when withMillis is true.
            date = df.parse(dateStr);
        } catch (ParseException e) {
            throw new JSONException(
                    "lastLogin couldn't be parsed. " +
                    "Expected format is " + format + ". Received: \"" + dateStr + "\"");
        }
        return date;
    }
}
