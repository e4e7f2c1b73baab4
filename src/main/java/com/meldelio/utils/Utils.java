package com.meldelio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meldelio.Logger;
import com.meldelio.Meldelio;
import com.meldelio.RemoteConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The SDK's helpers: the tag service's urls, hashing, formatting and the conversion of javascript results.
 */
public final class Utils {

    /**
     * The tag service's host: configuration, tag container and uploads; the configuration may name another.
     */
    private static volatile String uploadUrl = "api.tagging.example";

    private static final Gson GSON = new Gson();

    private Utils() {
    }

    public static void setUploadURL(String url) {
        uploadUrl = url;
    }

    /**
     * @return The configuration's url, e.g. https://api.tagging.example/account/app/config.json?appVersion=1.0&amp;configHash=unknown&amp;sdkVersion=1.0.0.
     */
    public static String buildConfigURL(String accountId, String appId, String appVersion, String configHash,
                                        String sdkVersion) {
        return new Uri.Builder().scheme("https").encodedAuthority(uploadUrl)
                .appendPath(accountId).appendPath(appId).appendPath("config.json")
                .appendQueryParameter("appVersion", appVersion)
                .appendQueryParameter("configHash", configHash)
                .appendQueryParameter("sdkVersion", sdkVersion)
                .build().toString();
    }

    /**
     * @param tagContainerPath The container's page under the app; null for the default "container.html".
     * @return The tag container's url, e.g. https://api.tagging.example/account/app/container.html?sdkVersion=1.0.0.
     */
    public static String buildTagContainerURL(String accountId, String appId, String tagContainerPath,
                                              String sdkVersion) {
        return new Uri.Builder().scheme("https").encodedAuthority(uploadUrl)
                .appendPath(accountId).appendPath(appId)
                .appendEncodedPath(tagContainerPath != null ? tagContainerPath : "container.html")
                .appendQueryParameter("sdkVersion", sdkVersion)
                .build().toString();
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * @return The SHA-256 of the text's UTF-8 bytes in lower-case hex; null for null.
     */
    public static String sha256(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * @return The byte count in the largest whole unit, e.g. 1536 gives "1.50 KB".
     */
    public static String bytesToString(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    /**
     * @return Each word of the text with its first letter in upper case.
     */
    public static String capitalizeString(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                wordStart = true;
            } else if (wordStart) {
                chars[i] = Character.toUpperCase(chars[i]);
                wordStart = false;
            }
        }
        return new String(chars);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * @return Who opened the activity, or null.
     */
    public static Uri getReferrer(Activity activity) {
        return activity.getReferrer();
    }

    /**
     * Converts a javascript result (JSON text) to the class asked for.
     *
     * @return The value, or null for JSON null, undefined or text that does not fit the class.
     */
    public static <T> T convertStringToObject(String json, Class<T> resultClass) {
        if (json == null || resultClass == null || resultClass == Void.class) {
            return null;
        }
        try {
            return GSON.fromJson(json, resultClass);
        } catch (JsonSyntaxException e) {
            Logger.warn(String.format("Unable to convert %s to %s.", json, resultClass.getSimpleName()));
            return null;
        }
    }

    /**
     * Asks whether to disable tracking, with the configuration's privacy statement; either answer accepts the
     * statement.
     */
    public static void showPrivacyDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        final RemoteConfig config = Meldelio.getConfigurationManager().getConfig();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(config.getPrivacyStatement())
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setTrackingAllowed(false);
                        config.setPrivacyAccepted(true);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setTrackingAllowed(true);
                        config.setPrivacyAccepted(true);
                    }
                })
                .setCancelable(false)
                .create();
        config.setPrivacyDialog(dialog);
        dialog.show();
    }
}
