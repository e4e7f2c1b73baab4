// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config, not served). No server: values come
// in through setValue, reach the update listeners at once and count from the next activation; defaults stand for keys with no active value.
package qb;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseRemoteConfig {

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    /**
     * Sets the values that keys without an active value answer with.
     */
    public synchronized void setDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /**
     * Takes in a value as the server would publish it and tells each update listener; it counts from the next activation.
     */
    public void setValue(String key, String value) {
        synchronized (this) {
            fetched.put(key, value);
        }
        ConfigUpdate update = new ConfigUpdate(Collections.singleton(key));
        for (ConfigUpdateListener listener : updateListeners) {
            listener.onUpdate(update);
        }
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    /**
     * Activates the values taken in; the task's result tells whether any active value changed.
     */
    public synchronized Task<Boolean> activate() {
        boolean changed = false;
        for (Map.Entry<String, String> entry : fetched.entrySet()) {
            changed |= !entry.getValue().equals(active.put(entry.getKey(), entry.getValue()));
        }
        fetched.clear();
        return Tasks.forResult(changed);
    }

    /**
     * Fetches (the values taken in are all there is to fetch) and activates them.
     */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    /**
     * Every key with its value: the active one, else the default.
     */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            all.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
        }
        for (Map.Entry<String, String> entry : active.entrySet()) {
            all.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
        }
        return all;
    }
}
