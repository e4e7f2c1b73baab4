// Stand-in for Firebase Remote Config's RemoteConfigComponent (firebase-config, not served): one remote config a namespace.
package qb;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigComponent {

    private final Map<String, FirebaseRemoteConfig> configs = new HashMap<>();

    /**
     * The remote config of the namespace, the same instance on every call.
     */
    public synchronized FirebaseRemoteConfig get(String namespace) {
        FirebaseRemoteConfig config = configs.get(namespace);
        if (config == null) {
            config = new FirebaseRemoteConfig();
            configs.put(namespace, config);
        }
        return config;
    }
}
