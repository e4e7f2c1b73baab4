/*
 * Keeps a list of DeviceUserFingerprint records as one JSON string under a fixed key in an
 * encrypted preference file. getFingerprints reads and parses that string. addFingerprint reads
 * through getFingerprints, merges in the new record, caps the list and writes it back with
 * saveFingerprints. The store and Gson are created on first use.
 */
package app.pincode

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import ds.shape.dk.pam.login.DeviceUserFingerprint

@Instrumented
class FingerprintStorage(private val context: Context) {

    private val gsonLazy = lazy(GsonProvider)
    private val preferenceLazy = run {
        lazy { EncryptedPreferenceStore(context, "device_user_fingerprints_shared_preference") }
    }

    /**
     * Returns null when the store is unavailable, the key is absent or the JSON is malformed.
     */
    fun getFingerprints(): List<DeviceUserFingerprint>? {
        val preference = preferenceLazy.value
        var list: List<DeviceUserFingerprint>? = null
        val fingerprintsJson =
            preference.getPreferences()?.getString("device_user_fingerprints_key", null)

        if (fingerprintsJson != null) {
            try {
                list = GsonInstrumentation.fromJson(
                    gsonLazy.value,
                    fingerprintsJson,
                    FingerprintListType().type
                ) as List<DeviceUserFingerprint>
            } catch (e: JsonSyntaxException) {
                // Malformed stored data leaves the list null.
            }
        }
        return list
    }

    fun addFingerprint(fingerprint: DeviceUserFingerprint) {
        val currentFingerprints = getFingerprints()

        // Null also covers unreadable data, so a malformed entry is overwritten by a one-element
        // list.
        if (currentFingerprints == null) {
            saveFingerprints(listOf(fingerprint))
        } else {

            // Only the leading entries with the same fingerprint are dropped.
            val subFingerprints = currentFingerprints.dropWhile {
                it.fingerprint == fingerprint.fingerprint
            }
            // After the ascending sort, takeLast(10) keeps the ten latest timestamps. With ten
            // stored plus one new, the entry with the earliest timeStamp is dropped.
            val limitedFingerprintList = (subFingerprints + listOf(fingerprint)).sortedWith(FingerprintTimeComparator()).takeLast(10)

            // Example: stored [A t=5, B t=3], adding A t=9. dropWhile removes the leading A, and
            // the sort gives [B 3, A 9].
            saveFingerprints(limitedFingerprintList)
        }
    }

    /**
     * Writes through putValue's String branch without waiting for disk, and writes nothing if the
     * store is null.
     */
    fun saveFingerprints(fingerprints: List<DeviceUserFingerprint>) {
        val preference = preferenceLazy.value
        val gson = gsonLazy.value
        preference.putValue(
            GsonInstrumentation.toJson(gson, fingerprints),
            "device_user_fingerprints_key"
        )
    }

    private object GsonProvider : () -> Gson {

        override fun invoke() = Gson()

    }

    /**
     * The subclass keeps the List element type at runtime, so Gson builds DeviceUserFingerprint
     * objects rather than maps.
     */
    private class FingerprintListType : com.google.gson.reflect.TypeToken<List<DeviceUserFingerprint>>()
}
