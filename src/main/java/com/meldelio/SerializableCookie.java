/*
 * Copies an OkHttp cookie's seven fields into final fields that Java serialization can write, and
 * getCookie rebuilds an equivalent Cookie through Cookie.Builder from them.
 */
package com.meldelio;

import java.io.Serializable;

import okhttp3.Cookie;

/**
 * A cookie in a form that Java serialization can store.
 */
public class SerializableCookie implements Serializable {
    /**
     * Fixed so that cookies serialized earlier still read back after recompiling; changing it
     * makes those stored objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;
    private final long expiresAt;
    private final String domain;
    private final String path;
    private final boolean secure;
    private final boolean httpOnly;

    public SerializableCookie(Cookie cookie) {
        name = cookie.name();
        value = cookie.value();
        expiresAt = cookie.expiresAt();
        domain = cookie.domain();
        path = cookie.path();
        secure = cookie.secure();
        httpOnly = cookie.httpOnly();
    }

    public Cookie getCookie() {
        Cookie.Builder builder = new Cookie.Builder().name(name).value(value).expiresAt(expiresAt).domain(domain)
                .path(path);
        // The builder's secure and httpOnly take no flag and only switch the attribute on, so each
        // is called only when the stored value is true.
        if (secure) {
            builder.secure();
        }
        if (httpOnly) {
            builder.httpOnly();
        }
        return builder.build();
    }
}
