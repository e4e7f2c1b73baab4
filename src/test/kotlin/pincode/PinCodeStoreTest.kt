/*
 * Checks under Robolectric that a string written through a PinCodeStore over an EncryptedStore
 * appears in no value of the cryptoPrefs preferences. It also checks that a second store for the
 * same key reads the string back, and that deleting the key through the backend leaves no token
 * entry.
 */
package pincode

import androidkeystore.AndroidKeyStoreProvider
import android.content.Context
import keystore.KeyStoreHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import random.SecureRandomProvider

@RunWith(RobolectricTestRunner::class)
class PinCodeStoreTest {

    /** Built as com.adjust.sdk.StoreEntry.forKey builds the token and play-card entries. */
    private fun entry(context: Context, key: String) = PinCodeStore(
        context, key, EncryptedStore(KeyStoreHolder(context, "cryptoPrefs, OU=CryptoStore, O=Acme"), SecureRandomProvider(), "cryptoPrefs")
    )

    @Test
    fun aValueIsKeptEncryptedUnderTheKeystoreKeyReadBackAndDeleted() {
        // Registers the in-memory AndroidKeyStore provider first, so the keystore holder can find
        // it; a repeat call does nothing.
        AndroidKeyStoreProvider.install()
        val context = RuntimeEnvironment.getApplication()
        entry(context, "token").write("secret-token")

        val file = context.getSharedPreferences("cryptoPrefs", Context.MODE_PRIVATE).all
        assertFalse(file.values.any { it.toString().contains("secret-token") })
        val again = entry(context, "token")
        assertEquals("secret-token", again.read())

        again.store.backend.delete(context, again.key)
        assertFalse(again.store.backend.contains(context, "token"))
    }
}
