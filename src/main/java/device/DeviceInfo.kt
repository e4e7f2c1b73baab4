package device

/**
 * The OS version and the "manufacturer model" name sent with API requests.
 */
data class DeviceInfo(
    val osVersion: String,
    val deviceName: String
)
