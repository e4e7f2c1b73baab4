package web

import okhttp3.OkHttpClient

/**
 * Holds the client builder for web-page requests; no pinning or auth interceptors are set on it.
 */
class WebClient(val builder: OkHttpClient.Builder)
