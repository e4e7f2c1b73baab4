package ds.shape.dk.pam.login

import java.util.Date

import wb.b_2

/**
 * Pairs a fingerprint string with the time it was recorded.
 */
data class DeviceUserFingerprint(
    @b_2("fingerprint") val fingerprint: String,
    @b_2("timeStamp") val timeStamp: Date
)
