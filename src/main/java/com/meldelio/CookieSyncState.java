package com.meldelio;

/**
 * The bridge's cookie sync with the web view's cookie manager; it keeps no state of its own.
 */
public class CookieSyncState {
}
