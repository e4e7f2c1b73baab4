// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (firebase-config, not served).
package qb;

public class FirebaseRemoteConfigException extends Exception {

    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
