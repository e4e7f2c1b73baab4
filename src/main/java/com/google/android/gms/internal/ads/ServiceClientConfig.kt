package com.google.android.gms.internal.ads

import okhttp3.OkHttpClient

/**
 * A service's base URL and the client builder its calls go through. Built as ServiceClientConfig(baseUrl, builder).
 */
class ServiceClientConfig(
    @JvmField val baseUrl: String,
    @JvmField val clientBuilder: OkHttpClient.Builder
)
