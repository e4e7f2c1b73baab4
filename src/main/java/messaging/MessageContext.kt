package messaging

/**
 * What a service-status message is about, read from a message context's name; unknown names are UNKNOWN.
 */
enum class MessageContext {
    UNKNOWN,
    BRAND,
    PLATFORM,
    SSO_DLI,
    PAM_DLI;

    companion object {
        fun from(name: String?): MessageContext = values().find { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
