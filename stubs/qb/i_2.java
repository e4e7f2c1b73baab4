// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (firebase-config, not served), under the name the code uses.
package qb;

public class i_2 extends Exception {

    public i_2(String message) {
        super(message);
    }
}
