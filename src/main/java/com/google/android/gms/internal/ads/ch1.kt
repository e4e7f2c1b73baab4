package com.google.android.gms.internal.ads

import okhttp3.OkHttpClient

/**
 * A service's base URL and the client builder its calls go through. Built as ch1(baseUrl, builder);
 * read as b (the URL) and a (the builder).
 */
class ch1(
    @JvmField val b: String,
    @JvmField val a: OkHttpClient.Builder
)
