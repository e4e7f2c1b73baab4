// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config, not served), under the name the code uses. No server: values come
// in through setValue, reach the update listeners at once and count from the next activation; defaults stand for keys with no active value.
package qb;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class g_2 {

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final List<c_2> updateListeners = new CopyOnWriteArrayList<>();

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
        a_2 update = new a_2(Collections.singleton(key));
        for (c_2 listener : updateListeners) {
            listener.a(update);
        }
    }

    public void addOnConfigUpdateListener(c_2 listener) {
        updateListeners.add(listener);
    }

    /**
     * Activates the values taken in; the task's result tells whether any active value changed.
     */
    public synchronized Task<Boolean> a() {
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
        return a();
    }

    /**
     * Every key with its value: the active one, else the default.
     */
    public synchronized Map<String, l_2> c() {
        Map<String, l_2> all = new HashMap<>();
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            all.put(entry.getKey(), new l_2(entry.getValue()));
        }
        for (Map.Entry<String, String> entry : active.entrySet()) {
            all.put(entry.getKey(), new l_2(entry.getValue()));
        }
        return all;
    }
}
