package webbridge;

import android.content.Context;

import com.urbanairship.UALog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import json.JsonValue;
import json.JsonValueProvider;

/**
 * Holds scripts that expose provided values as functions on the {@code _UAirship} JavaScript object.
 */
public final class BridgeScript {

    /**
     * One JavaScript statement per entry, in the order addScript was called on the builder.
     */
    public final ArrayList<String> scripts;

    /**
     * BridgeScript builder class.
     */
    public static final class Builder {

        public final ArrayList<String> scripts = new ArrayList<>();

        /**
         * Adds a script that defines {@code _UAirship.<functionName>} returning the provider's JSON value,
         * or JSON null when there is no provider.
         *
         * @param functionName The function name.
         * @param provider The value provider.
         */
        public void addScript(String functionName, JsonValueProvider provider) {
            JsonValue value = provider == null ? JsonValue.NULL : provider.toJsonValue();
            // Locale.ROOT keeps the output the same on every device locale. The value goes in as
            // JSON text, so a provider giving the string "a" yields a function returning "a".
            String script = String.format(Locale.ROOT, "_UAirship.%s = function(){return %s;};", functionName, value.toString());
            scripts.add(script);
        }
    }

    public BridgeScript(Builder builder) {
        // Takes a copy, so later addScript calls on the builder leave this instance unchanged.
        this.scripts = new ArrayList<>(builder.scripts);
    }

    /**
     * Reads the native bridge script from the raw resources.
     */
    public static String readNativeBridge(Context context) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(ds.danskespil.sikkertspil.R.raw.ua_native_bridge);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            // Bytes are decoded with the platform default charset.
            return outputStream.toString();
        }  finally {
            try {
                inputStream.close();
                outputStream.close();
            } catch (Exception e) {
                UALog.d(e,"Failed to close streams");
            }
        }
    }
}
