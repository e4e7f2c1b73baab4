/*
 * Stores named strings as UTF-8 files in the app's private storage and keeps each value it reads
 * or writes successfully in a concurrent in-memory map. loadJson builds on getString to parse a
 * file as a JSON object, and getStorageJson serializes the map. That JSON therefore holds only the
 * entries read or written since this instance was made and not removed, not every file on disk.
 * I/O and parse failures are logged and become null or no effect rather than exceptions.
 */
package com.meldelio;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link IStorageManager} over the app's private files.
 */
public class StorageManager implements IStorageManager {

    public final Context context;

    /**
     * The entries written or read so far, by name.
     */
    public final Map<String, String> entries = new ConcurrentHashMap<>();

    public StorageManager(Context context) {
        this.context = context;
    }

    @Override
    public String getString(String name) {
        // A missing file is the ordinary "nothing stored" case and returns null without logging;
        // only other I/O errors are logged.
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Collects every 4096-byte chunk before decoding, so a multi-byte UTF-8 character
            // split across two chunks still decodes whole.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            String value = new String(out.toByteArray(), StandardCharsets.UTF_8);
            entries.put(name, value);
            return value;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            Logger.error(String.format("Unable to read %s.", name), e);
            return null;
        }
    }

    @Override
    public void putString(String name, String value) {
        // MODE_PRIVATE replaces any earlier content of the file rather than appending, and the map
        // is updated only after the write succeeds.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            entries.put(name, value);
        } catch (IOException e) {
            Logger.error(String.format("Unable to write %s.", name), e);
        }
    }

    @Override
    public void remove(String name) {
        // The entry leaves the map whether or not a file existed to delete.
        context.deleteFile(name);
        entries.remove(name);
    }

    @Override
    public JSONObject loadJson(String name) {
        String text = getString(name);
        // Null here covers both a missing file and a failed read.
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Logger.error(String.format("%s is not JSON.", name), e);
            return null;
        }
    }

    @Override
    public String getStorageJson() {
        // Each value appears as a JSON string, e.g. entries a=1 give {"a":"1"}.
        return new JSONObject(entries).toString();
    }
}
