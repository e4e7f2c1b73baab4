// Stand-in for Firebase Remote Config's RemoteConfigComponent (firebase-config, not served), under the name the code uses: one remote config a namespace.
package qb;

import java.util.HashMap;
import java.util.Map;

public final class p_2 {

    private final Map<String, g_2> configs = new HashMap<>();

    /**
     * The remote config of the namespace, the same instance on every call.
     */
    public synchronized g_2 a(String namespace) {
        g_2 config = configs.get(namespace);
        if (config == null) {
            config = new g_2();
            configs.put(namespace, config);
        }
        return config;
    }
}
