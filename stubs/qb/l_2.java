// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (firebase-config, not served), under the name the code uses: one value, as text.
package qb;

public final class l_2 {

    private final String value;

    public l_2(String value) {
        this.value = value;
    }

    /**
     * The value as a boolean: true only for "true", in any case.
     */
    public boolean j() {
        return Boolean.parseBoolean(value);
    }
}
