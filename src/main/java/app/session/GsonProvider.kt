/*
 * Holds one default Gson instance, created lazily on first use and shared by the session parsers.
 */
package app.session

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider {
    val gson: Gson by lazy {
        GsonBuilder().create()
    }
}
