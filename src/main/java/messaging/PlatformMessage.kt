package messaging

/**
 * One context of a service-status message: what it is about, the interruption's id, its heading ([date]) and its
 * text ([type]).
 */
data class PlatformMessage(
    val context: MessageContext,
    val brand: Brand,
    val interruptionId: Long,
    val date: String,
    val type: String
)
