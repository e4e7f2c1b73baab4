package com.meldelio;

import org.json.JSONObject;

/**
 * The SDK's persistent store: named entries, each kept as a private file of the app.
 */
public interface IStorageManager {

    /**
     * @return The entry's text, or null when there is none.
     */
    String getString(String name);

    void putString(String name, String value);

    void remove(String name);

    /**
     * @return The entry read as a JSON object, or null when there is none or it is not JSON.
     */
    JSONObject loadJson(String name);

    /**
     * @return The entries this store has written or read, as a JSON object of name to text.
     */
    String getStorageJson();
}
