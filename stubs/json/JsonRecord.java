// Stand-in for Airship's JsonMap (Airship SDK, not served), under the name the code uses: a JSON object's fields in order.
package json;

import org.json.JSONObject;

import java.util.Map;

public final class JsonRecord {

    private final Map<String, JsonValue> fields;

    public JsonRecord(Map<String, JsonValue> fields) {
        this.fields = fields;
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }

    /**
     * The field's value, or null when there is no such field.
     */
    public JsonValue get(String key) {
        return fields.get(key);
    }

    /**
     * The field's value, or NULL when there is no such field.
     */
    public JsonValue opt(String key) {
        JsonValue value = fields.get(key);
        return value == null ? JsonValue.NULL : value;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, JsonValue> field : fields.entrySet()) {
            text.append(text.length() > 1 ? "," : "").append(JSONObject.quote(field.getKey())).append(':').append(field.getValue());
        }
        return text.append('}').toString();
    }
}
