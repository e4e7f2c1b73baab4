// Stand-in for Firebase Remote Config's ConfigUpdateListener (firebase-config, not served).
package qb;

public interface ConfigUpdateListener {

    /**
     * Called when new values are published.
     */
    void onUpdate(ConfigUpdate update);

    /**
     * Called when listening for updates fails.
     */
    void onError(FirebaseRemoteConfigException error);
}
