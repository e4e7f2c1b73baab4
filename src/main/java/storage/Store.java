package storage;

import android.content.Context;

/**
 * Where encrypted bytes are kept, by key.
 */
public interface Store {

    /**
     * Names the store; called once, before any read or write.
     */
    void init(String identifier);

    byte[] read(Context context, String key);

    void write(String key, byte[] value, Context context);

    boolean contains(Context context, String key);

    /**
     * Removes the value under the key.
     */
    void remove(Context context, String key);

    /**
     * Removes the value under the key and the IV kept next to it.
     */
    void delete(Context context, String key);
}
