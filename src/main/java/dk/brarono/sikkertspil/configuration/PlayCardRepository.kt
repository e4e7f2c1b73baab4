package dk.brarono.sikkertspil.configuration

import android.content.Context
import app.identification.RetailCustomerIdentificationConfiguration
import client.ApiService
import com.adjust.sdk.StoreEntry

/**
 * The play-card user the app's API calls are made for, with the access token they carry.
 */
class PlayCardRepository(
    private val context: Context,
    val service: ApiService,
    val retailCustomerIdentificationConfiguration: RetailCustomerIdentificationConfiguration
) {
    /**
     * The user as stored now; the access token is empty while none is stored.
     */
    val playCardUser: PlayCardUser
        get() = with(StoreEntry.forKey(context, "accessToken")) {
            PlayCardUser(if (store.backend.contains(context, key)) read() as String else "")
        }

    /**
     * The stored access token, null while none is stored; setting null deletes it.
     */
    var token: String?
        get() = with(StoreEntry.forKey(context, "accessToken")) {
            if (store.backend.contains(context, key)) read() as String else null
        }
        set(value) = with(StoreEntry.forKey(context, "accessToken")) {
            if (value == null) store.backend.delete(context, key) else write(value)
        }

    class PlayCardUser(val accessToken: String)
}
