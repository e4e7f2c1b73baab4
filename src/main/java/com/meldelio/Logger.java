/*
 * Provides static wrappers over android.util.Log under one tag, with writers for each level and
 * checks of which levels the tag's setting lets through. The writers call Log directly and do not
 * consult those checks.
 */
package com.meldelio;

import android.util.Log;

/**
 * The SDK's log, written to the Android log under the tag "Meldelio". What is written follows the tag's log level
 * (setprop log.tag.Meldelio).
 */
public final class Logger {

    private static final String TAG = "Meldelio";

    private Logger() {
    }

    /**
     * Android's default tag level is INFO, so this check and isEnabled are normally true.
     */
    public static boolean isLoggingEnabled() {
        return Log.isLoggable(TAG, Log.ERROR);
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    /**
     * DEBUG and VERBOSE are off by default until the tag's level is lowered.
     */
    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isVerboseEnabled() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    /**
     * The bridge, web view and cookie switches all follow the DEBUG level, and none has its own
     * setting.
     */
    public static boolean isBridgeLoggingEnabled() {
        return isDebugEnabled();
    }

    public static boolean isWebViewLoggingEnabled() {
        return isDebugEnabled();
    }

    public static boolean isCookieLoggingEnabled() {
        return isDebugEnabled();
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable throwable) {
        // For a throwable with no message, String.valueOf logs the text "null" instead of passing
        // null.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /**
     * logError and logException simply forward to the error overloads.
     */
    public static void logError(String message, Throwable throwable) {
        error(message, throwable);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * info, log and logMessage all write at INFO.
     */
    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }
}
