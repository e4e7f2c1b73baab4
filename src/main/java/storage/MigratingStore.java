package storage;

import android.content.Context;

/**
 * Moves values from an old store to a new one: writes go to {@link #first}; a value only the
 * {@link #second} store holds is read from there and copied into the first.
 */
public final class MigratingStore implements Store {

    public final Store first;
    public final Store second;

    public MigratingStore(Store first, Store second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void init(String identifier) {
        first.init(identifier);
        second.init(identifier);
    }

    @Override
    public byte[] read(Context context, String key) {
        if (!first.contains(context, key) && second.contains(context, key)) {
            first.write(key, second.read(context, key), context);
            second.remove(context, key);
        }
        return first.read(context, key);
    }

    @Override
    public void write(String key, byte[] value, Context context) {
        first.write(key, value, context);
    }

    @Override
    public boolean contains(Context context, String key) {
        return first.contains(context, key) || second.contains(context, key);
    }

    @Override
    public void remove(Context context, String key) {
        first.remove(context, key);
        second.remove(context, key);
    }

    @Override
    public void delete(Context context, String key) {
        first.delete(context, key);
        second.delete(context, key);
    }
}
