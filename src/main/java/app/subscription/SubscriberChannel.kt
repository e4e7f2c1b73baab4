package app.subscription

/**
 * How a subscriber is reached: by e-mail or by SMS.
 */
enum class SubscriberChannel {
    EMAIL,
    SMS
}
