package com.adjust.sdk

import android.content.Context
import android.text.TextUtils
import keystore.KeyStoreHolder
import pincode.EncryptedStore
import pincode.PinCodeStore
import random.SecureRandomProvider

/**
 * The app's store entry that the shrinker merged into this class; built in place of the first
 * commit's u_2.kt, whose other members are library internals.
 */
object u_2 {

    /**
     * The entry under [valueKey] of the "cryptoPrefs" store, whose values are encrypted with the
     * keystore key of that name.
     */
    @JvmStatic
    fun p(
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
