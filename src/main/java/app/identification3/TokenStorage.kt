/*
 * Persists one token string under a fixed key, implementing TokenStore through a store entry that
 * the library resolves for that key.
 */
package app.identification3

import android.content.Context
import com.adjust.sdk.StoreEntry

class TokenStorage(
    private val applicationContext: Context,
) : TokenStore {

    private val tokenKey = "token"

    override fun get(): String? {
        val entry = StoreEntry.forKey(applicationContext, tokenKey)
        val backend = entry.store.backend
        val key = entry.key
        // Returns null when the backend holds no value for the key, rather than reading a missing
        // entry.
        return if (backend.contains(entry.context, key)) entry.read() as String? else null
    }

    override fun save(token: String) {
        StoreEntry.forKey(applicationContext, tokenKey).write(token)
    }

    override fun clear() {
        val entry = StoreEntry.forKey(applicationContext, tokenKey)
        entry.store.backend.remove(applicationContext, entry.key)
    }
}
