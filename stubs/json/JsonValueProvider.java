// Stand-in for Airship's JsonSerializable (Airship SDK, not served), under the name the code uses.
package json;

public interface JsonValueProvider {

    JsonValue toJsonValue();
}
