package messaging

/**
 * The platform whose service-status messages are fetched; [apiParam] is sent as the platform query parameter.
 */
enum class Platform(val apiParam: String) {
    ODDSET("oddset"),
    CASINO("casino"),
    SIKKERTSPIL("sikkertspil")
}
