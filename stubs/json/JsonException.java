// Stand-in for Airship's JsonException (Airship SDK, not served), under the name the code uses.
package json;

public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
