package com.google.android.gms.internal.ads

import okhttp3.OkHttpClient

/**
 * Holds the OkHttp client builder a feature builds its client from.
 */
class HttpClientConfig(@JvmField val clientBuilder: OkHttpClient.Builder)
