/*
 * Keeps OkHttp cookies in a private SharedPreferences file and mirrors them in a concurrent map
 * keyed by cookie name plus domain. Each cookie is wrapped in SerializableCookie, Java-serialized,
 * hex-encoded and stored under "cookie_" plus its key, while a comma-joined "names" entry lists
 * the keys. The constructor rebuilds the map from those entries and then purges expired cookies.
 * saveCookie and removeExpired both change the map and then rewrite the names list from it.
 */
package com.meldelio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class CookieStore {
    public final SharedPreferences prefs;
    public final ConcurrentHashMap<String,Cookie> cookies;

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        cookies = new ConcurrentHashMap<String, Cookie>();

        // get the names
        String names = prefs.getString("names", null);

        if(names != null) {
            // split the keys
            String[] namesArr = TextUtils.split(names, ",");

            // add each cookie
            for(String key : namesArr) {
                // deserialize returns null when decoding fails, so a bad entry is skipped instead
                // of being loaded.
                String encodedCookie = prefs.getString("cookie_" + key, null);

                if(encodedCookie != null) {
                    Cookie decodedCookie = deserialize(encodedCookie);

                    if(decodedCookie != null) {
                        cookies.put(key, decodedCookie);
                    }
                }
            }

            // remove expired ones
            removeExpired(new Date());
        }
    }

    public void saveCookie(Cookie cookie) {
        // Name and domain are joined with no separator, so a cookie with the same name and domain
        // replaces the earlier one.
        String key = cookie.name() + cookie.domain();

        // check if already expired
        long now = System.currentTimeMillis();
        // An already-expired cookie is not added; it removes any stored cookie with the same key.
        if(cookie.expiresAt() > now) {
            cookies.put(key, cookie);
        } else {
            cookies.remove(key);
        }

        // update the preferences
        SharedPreferences.Editor editor = prefs.edit();
        // The names list is rebuilt from the map's current keys, so it reflects the put or remove
        // above.
        editor.putString("names", TextUtils.join(",", ((AbstractMap) cookies).keySet()));
        editor.putString("cookie_" + key, serialize(new SerializableCookie(cookie)));
        editor.commit();
    }

    /**
     * Expects an even-length string of hex digits; each pair gives one byte, so "1F" becomes
     * 1*16+15 = 31.
     */
    public byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public boolean removeExpired(Date date) {
        boolean anyRemoved = false;
        SharedPreferences.Editor editor = prefs.edit();

        // go through each cookie and remove the ones from before
        for(Map.Entry<String,Cookie> entry : cookies.entrySet()) {
            String cookieId = entry.getKey();

            // The comparison is strict, so a cookie expiring exactly at the given time is kept.
            if(entry.getValue().expiresAt() < date.getTime()) {
                // Removing while iterating is allowed on ConcurrentHashMap, whose iterators are
                // weakly consistent and don't throw ConcurrentModificationException.
                cookies.remove(cookieId);
                editor.remove("cookie_" + cookieId);
                anyRemoved = true;
            }
        }

        // check to see if anything was removed
        if(anyRemoved) {
            // The names entry is only rewritten when something was removed.
            editor.putString("names", TextUtils.join(",", ((AbstractMap) cookies).keySet()));
        }

        // save the editor
        editor.commit();
        return anyRemoved;
    }

    public List<Cookie> getCookies() {
        // Returns a copy, so callers get a snapshot that later saves or removals don't change.
        return new ArrayList<Cookie>(cookies.values());
    }

    public String serialize(SerializableCookie cookie) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream oos;

        try {
            oos = new ObjectOutputStream(out);
            oos.writeObject(cookie);
        } catch (Exception ex) {
            // A serialization failure yields null instead of a hex string.
            return null;
        }

        return toHex(out.toByteArray());
    }

    public Cookie deserialize(String cookie) {
        byte[] bytes = hexToBytes(cookie);
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);

        try {
            ObjectInputStream is = new ObjectInputStream(in);
            // If the stored object is not a SerializableCookie, the cast throws and the catch
            // below returns null.
            return ((SerializableCookie) is.readObject()).getCookie();
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.error("Unable to decode cookie.", ex);
            }
        }

        return null;
    }

    public String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        String hexNumber;

        for (int x = 0; x < bytes.length; x++) {
            // Masking with 0xff maps the signed byte into 0..255, so -1 becomes "ff" rather than
            // "ffffffff".
            hexNumber = Integer.toHexString(0xff & bytes[x]);

            // pad single-digit values with a leading zero
            if (hexNumber.length() < 2) {
                sb.append('0');
            }

            sb.append(Integer.toHexString(0xff & bytes[x]));
        }

        // Bytes {10, -1} give "0AFF"; hexToBytes reads either case because Character.digit accepts
        // both.
        return sb.toString().toUpperCase();
    }
}
