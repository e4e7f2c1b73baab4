package messaging

/**
 * How a subscriber hears about an interruption; [value] is sent as the notification type.
 */
enum class NotificationType(val value: String) {
    EMAIL("EMAIL"),
    SMS("SMS")
}
