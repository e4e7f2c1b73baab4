package messaging

/**
 * The brand a BRAND message is about, read from its name; a missing or unknown name is UNKNOWN.
 */
enum class Brand {
    UNKNOWN,
    ODDSET,
    CASINO,
    LIVECASINO,
    SPILLEHJOERNET,
    VIRTUEL,
    DANTOTO,
    TIPS;

    companion object {
        fun from(name: String?): Brand = values().find { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
