/*
 * Gson model pairing a fingerprint string with its time stamp.
 */
package ds.shape.dk.pam.login

import java.util.Date

import com.google.gson.annotations.SerializedName

data class DeviceUserFingerprint(
    @SerializedName("fingerprint") val fingerprint: String,
    @SerializedName("timeStamp") val timeStamp: Date
)
