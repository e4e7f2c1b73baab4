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
 * their IVs under key + "_IV", in the preferences of the same name. A value and its IV are read and
 * written together, one thread at a time, so that no read pairs one write's value with another's IV.
 */
class EncryptedStore(
    private val keyStore: KeyStoreHolder,
    private val random: SecureRandomProvider,
    private val identifier: String
) {
    val backend: Store = PreferenceStore().apply { init(identifier) }

    fun read(context: Context, key: String): Serializable? = synchronized(lock) {
        val value = backend.read(context, key) ?: return@synchronized null
        val iv = backend.read(context, key + "_IV") ?: return@synchronized null
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, keyStore.key(identifier), GCMParameterSpec(128, iv))
        ObjectInputStream(ByteArrayInputStream(cipher.doFinal(value))).use { it.readObject() as Serializable? }
    }

    fun write(context: Context, key: String, value: Serializable?): Unit = synchronized(lock) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyStore.key(identifier), random.random)
        backend.write(key, cipher.doFinal(bytes.toByteArray()), context)
        backend.write(key + "_IV", cipher.iv, context)
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"

        /** Shared by the stores of every identifier: each read and write makes its own instance. */
        val lock = Any()
    }
}
