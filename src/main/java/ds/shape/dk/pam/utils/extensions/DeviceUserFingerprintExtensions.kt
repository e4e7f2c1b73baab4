/*
 * Keeps a URL's deviceUserFingerprints query parameter in step with the fingerprints held by the
 * PAM singleton's manager, written as a comma-joined list. It can also read a single
 * deviceUserFingerprint parameter back into a fingerprint stamped with the current time.
 * addFingerprintsQueryIfNeeded reads the existing value and either leaves the URL alone, appends
 * the parameter, or rebuilds the query without the old value and then appends it.
 */
package ds.shape.dk.pam.utils.extensions

import android.net.Uri
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.login.DeviceUserFingerprint
import java.util.Date

private const val DEVICE_USER_FINGERPRINTS_QUERY_KEY = "deviceUserFingerprints"

private fun addFingerprintsQuery(
    builder: Uri.Builder,
    deviceUserFingerprints: List<DeviceUserFingerprint>
): String =
    builder.appendQueryParameter(
        DEVICE_USER_FINGERPRINTS_QUERY_KEY,
        deviceUserFingerprints.toCommaSeparatedQuery()
    ).build().toString()

fun String.addFingerprintsQueryIfNeeded(): String {
    val uri = Uri.parse(this)
    val currentFingerprintsQuery = uri.getQueryParameter(DEVICE_USER_FINGERPRINTS_QUERY_KEY)
    val fingerprints = PAM.getInstance().deviceUserFingerprintManager.getFingerprints()

    // With no fingerprints the URL is returned unchanged, even if it already carries a fingerprint
    // parameter.
    if (fingerprints.isNullOrEmpty()) {
        return uri.toString()
    }

    // Example: with fingerprints a and b, an existing value "b,a" is kept because order is
    // ignored, while "a" alone is rebuilt to "a,b".
    return when {
        currentFingerprintsQuery == null -> addFingerprintsQuery(uri.buildUpon(), fingerprints)
        currentFingerprintsQuery.includesAllFingerprints(fingerprints) -> uri.toString()
        else -> buildNewUriWithFingerprints(uri, fingerprints)
    }
}

private fun buildNewUriWithFingerprints(uri: Uri, fingerprints: List<DeviceUserFingerprint>): String {
    // The query is cleared and each other key is re-added with its first value, so the stale
    // fingerprint value is dropped rather than duplicated.
    val newUri = uri.buildUpon().clearQuery()

    uri.queryParameterNames.forEach { key ->
        if (key != DEVICE_USER_FINGERPRINTS_QUERY_KEY) {
            newUri.appendQueryParameter(key, uri.getQueryParameter(key))
        }
    }

    return addFingerprintsQuery(newUri, fingerprints)
}

fun getDeviceUserFingerprints(): String? =
    PAM.getInstance().deviceUserFingerprintManager.getFingerprints()?.toCommaSeparatedQuery()

private fun String.includesAllFingerprints(fingerprints: List<DeviceUserFingerprint>) = this.split(",").containsAll(fingerprints.map { it.fingerprint })

private fun List<DeviceUserFingerprint>.toCommaSeparatedQuery(): String =
    this.joinToString(",") {
        it.fingerprint
    }

const val DEVICE_USER_FINGERPRINT_QUERY_KEY = "deviceUserFingerprint"
fun String.toDeviceUserFingerprint(): DeviceUserFingerprint? = Uri.parse(this).getQueryParameter(DEVICE_USER_FINGERPRINT_QUERY_KEY)?.let {
    DeviceUserFingerprint(it, Date())
}
