/*
 * Keeps one lazily created shared instance that stores objects under integer keys, so one part of
 * the app can put a value and another can fetch it later.
 */
package ds.shape.dk.pam.login;

import android.util.SparseArray;

/**
 * A singleton map used for passing objects around by an integer key.
 */
public class ValuePassSingleton {

    private static ValuePassSingleton instance = null;
    SparseArray<Object> map = new SparseArray<>();

    private ValuePassSingleton() {
    }

    public static ValuePassSingleton getInstance() {
        if(instance == null) {
            instance = new ValuePassSingleton();
        }
        return instance;
    }

    /**
     * Hands the value over once: it is removed on read, so a second call with the same key returns
     * null.
     */
    public Object getValue(Integer key) {
        Object object = map.get(key);
        map.remove(key);

        return object;
    }

    public Object getValueWithoutRemoving(Integer key) {
        return map.get(key);
    }

    public void putValue(Integer key, Object value) {
        map.put(key, value);
    }

    public void removeValue(Integer key) {
        map.remove(key);
    }
}
