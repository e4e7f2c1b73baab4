package app.push

/**
 * Wrapper used to check the status for push notification.
 * Every sub component controls a different component that is
 * present is the whole push notification process or depended
 * on by it.
 * @property isUserNotificationsEnabled true if notifications have been enabled by the user for the app.
 * @property isPushPermissionGranted true if runtime permission has been granted for push notifications.
 * @property isPushPrivacyFeatureEnabled true if push privacy feature must be observed.
 * @property isPushTokenRegistered true if push token has been registered before.
 * @constructor Creates an wrapper for the push notifications feature. It is used to save and compare different status of
 * the different components  involved in the whole process.
 */

class PushNotificationStatus(
    val isUserNotificationsEnabled: Boolean,
    val isPushPermissionGranted: Boolean,
    val isPushPrivacyFeatureEnabled: Boolean,
    val isPushTokenRegistered: Boolean
) {

    /**
     * Two statuses are equal only when all four flags match. StatusCollector relies on this to
     * tell a changed status from the initial one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means null or an object of any other class is never equal.
        if (javaClass != other?.javaClass) return false

        other as PushNotificationStatus

        if (isUserNotificationsEnabled != other.isUserNotificationsEnabled) return false
        if (isPushPermissionGranted != other.isPushPermissionGranted) return false
        if (isPushPrivacyFeatureEnabled != other.isPushPrivacyFeatureEnabled) return false
        return isPushTokenRegistered == other.isPushTokenRegistered
    }

    /**
     * Folds the four flags in declaration order with the multiplier 31, so statuses that are equal
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = isUserNotificationsEnabled.hashCode()
        result = 31 * result + isPushPermissionGranted.hashCode()
        result = 31 * result + isPushPrivacyFeatureEnabled.hashCode()
        result = 31 * result + isPushTokenRegistered.hashCode()
        return result
    }

    /**
     * Lists every flag by name, so logged statuses can be compared field by field.
     */
    override fun toString(): String {
        return "PushNotificationStatus(isUserNotificationsEnabled=$isUserNotificationsEnabled, " +
                "isPushPermissionGranted=$isPushPermissionGranted, " +
                "isPushPrivacyFeatureEnabled=$isPushPrivacyFeatureEnabled, " +
                "isPushTokenRegistered=$isPushTokenRegistered)"
    }
}
