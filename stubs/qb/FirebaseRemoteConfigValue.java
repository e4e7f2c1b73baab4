// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (firebase-config, not served): one value, as text.
package qb;

public final class FirebaseRemoteConfigValue {

    private final String value;

    public FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    /**
     * The value as a boolean: true only for "true", in any case.
     */
    public boolean asBoolean() {
        return Boolean.parseBoolean(value);
    }
}
