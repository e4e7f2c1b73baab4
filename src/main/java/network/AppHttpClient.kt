package network

import android.content.Context

/**
 * The app's general HTTP client, built for the application context.
 */
class AppHttpClient(val context: Context)
