package pincode

import android.content.Context
import java.io.Serializable

/**
 * One value of an encrypted store, under one key.
 */
class PinCodeStore<S : EncryptedStore>(
    val context: Context,
    val key: String,
    val store: S
) {
    fun read(): Serializable? = store.read(context, key)

    fun write(value: Serializable?) = store.write(context, key, value)
}
