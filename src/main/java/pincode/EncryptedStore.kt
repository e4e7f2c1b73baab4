package pincode

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import keystore.KeyStoreHolder
import random.SecureRandomProvider
import storage.PreferenceStore
import storage.Store

/**
 * Encrypts values with the keystore key named by the identifier (AES/GCM) and keeps them, with
 * their IVs under key + "_IV", in the preferences of the same name.
 */
class EncryptedStore(
    private val keyStore: KeyStoreHolder,
    private val random: SecureRandomProvider,
    private val identifier: String
) {
    val backend: Store = PreferenceStore().apply { init(identifier) }

    fun read(context: Context, key: String): Serializable? {
        val value = backend.read(context, key) ?: return null
        val iv = backend.read(context, key + "_IV") ?: return null
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keyStore.key(identifier), GCMParameterSpec(128, iv))
        return ObjectInputStream(ByteArrayInputStream(cipher.doFinal(value))).use { it.readObject() as Serializable? }
    }

    fun write(context: Context, key: String, value: Serializable?) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyStore.key(identifier), random.random)
        backend.write(key, cipher.doFinal(bytes.toByteArray()), context)
        backend.write(key + "_IV", cipher.iv, context)
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
