// Stands in for the platform's "AndroidKeyStore" JCA provider, which Robolectric doesn't have: a KeyStore of
// that type and an AES KeyGenerator that takes a KeyGenParameterSpec, holding the keys in memory for the life
// of the JVM. Tests and the start command install it with AndroidKeyStoreProvider.install().
package androidkeystore

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore") {

    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    /** The keystore's entries: alias to key; load and store do nothing, as on a device. */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("protected key entries")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("certificate entries")
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /** Generates an AES key of the spec's size and keeps it under the spec's alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) =
            throw IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Read by name, so that a KeyGenParameterSpec of any Robolectric sandbox serves.
            val spec = params?.takeIf { it.javaClass.name == "android.security.keystore.KeyGenParameterSpec" }
                ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            alias = spec.javaClass.getMethod("getKeystoreAlias").invoke(spec) as String
            size = (spec.javaClass.getMethod("getKeySize").invoke(spec) as Int).takeIf { it > 0 } ?: 256
            this.random = random
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)
        override fun engineGenerateKey(): SecretKey {
            val alias = alias ?: throw IllegalStateException("not initialised")
            val generator = KeyGenerator.getInstance("AES")
            if (random != null) generator.init(size, random) else generator.init(size)
            return generator.generateKey().also { keys[alias] = it }
        }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, Key>()

        /** Registers the provider once; later calls do nothing. */
        @JvmStatic
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}
