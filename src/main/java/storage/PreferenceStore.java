package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps the bytes Base64-encoded in the private shared preferences named by the identifier.
 */
public final class PreferenceStore implements Store {

    private String name;

    @Override
    public void init(String identifier) {
        name = identifier;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public byte[] read(Context context, String key) {
        String value = preferences(context).getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public void write(String key, byte[] value, Context context) {
        preferences(context).edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    @Override
    public boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    @Override
    public void remove(Context context, String key) {
        preferences(context).edit().remove(key).commit();
    }

    @Override
    public void delete(Context context, String key) {
        preferences(context).edit().remove(key).remove(key + "_IV").commit();
    }
}
