package com.adjust.sdk

import android.content.Context
import android.text.TextUtils
import keystore.KeyStoreHolder
import pincode.EncryptedStore
import pincode.PinCodeStore
import random.SecureRandomProvider

/**
 * The app's store entry, which the shrinker merged into u_2.kt among library internals.
 */
object StoreEntry {

    /**
     * The entry under [valueKey] of the "cryptoPrefs" store, whose values are encrypted with the
     * keystore key of that name.
     */
    @JvmStatic
    fun forKey(
        applicationContext: Context,
        valueKey: String
    ): PinCodeStore<EncryptedStore> {
        val subjectCommonName = "cryptoPrefs"
        val subject = "" + subjectCommonName
        val subjectDN = TextUtils.join(", ", listOf(subject, "OU=CryptoStore", "O=Acme"))
        val keyStoreHolder = KeyStoreHolder(applicationContext, subjectDN)
        val loginStore = EncryptedStore(keyStoreHolder, SecureRandomProvider(), subjectCommonName)
        return PinCodeStore(applicationContext, valueKey, loginStore)
    }
}
