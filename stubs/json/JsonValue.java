// Stand-in for Airship's JsonValue (Airship SDK, not served), under the name the code uses: one JSON value (null, text, number,
// boolean, map or list) that prints as JSON text.
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonValue {

    public static final JsonValue NULL = new JsonValue(null);

    private final Object value;

    private JsonValue(Object value) {
        this.value = value;
    }

    /**
     * Parses JSON text; null or empty text gives NULL.
     */
    public static JsonValue parseString(String text) throws JsonException {
        if (text == null || text.isEmpty()) {
            return NULL;
        }
        try {
            return wrap(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new JsonException("Invalid JSON: " + e.getMessage());
        }
    }

    private static JsonValue wrap(Object parsed) throws JSONException {
        if (parsed == null || parsed == JSONObject.NULL) {
            return NULL;
        }
        if (parsed instanceof JSONObject) {
            JSONObject object = (JSONObject) parsed;
            Map<String, JsonValue> map = new LinkedHashMap<>();
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, wrap(object.get(key)));
            }
            return new JsonValue(new JsonRecord(map));
        }
        if (parsed instanceof JSONArray) {
            JSONArray array = (JSONArray) parsed;
            List<JsonValue> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(wrap(array.get(i)));
            }
            return new JsonValue(list);
        }
        return new JsonValue(parsed);
    }

    /**
     * The map, or an empty one when this is no map.
     */
    public JsonRecord optMap() {
        return value instanceof JsonRecord ? (JsonRecord) value : new JsonRecord(new LinkedHashMap<>());
    }

    /**
     * The text, or null when this is no text.
     */
    public String getString() {
        return value instanceof String ? (String) value : null;
    }

    /**
     * The text, or "" when this is no text.
     */
    public String optString() {
        return value instanceof String ? (String) value : "";
    }

    /**
     * The number as a float, or the default when this is no number.
     */
    public float getFloat(float defaultValue) {
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    @Override
    public String toString() {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof List) {
            StringBuilder text = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                text.append(text.length() > 1 ? "," : "").append(item);
            }
            return text.append(']').toString();
        }
        return value.toString();
    }
}
