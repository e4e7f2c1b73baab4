package app.environment

/**
 * The hosts of one environment (production or a test town). URLs end in a slash.
 */
interface EnvironmentConfig {
    val baseUrl: String
    val secureUrl: String
    val customerIdentificationUrl: String
    val domainPattern: String
    val userServiceUrl: String
    val ssoUrl: String
    val authUrl: String
    val certificatePins: List<String>

    /**
     * The website the app links to (rules, terms, programme guide).
     */
    fun webBaseUrl(): String = baseUrl

    /**
     * The account host, whose login page the web views hand over to the app's own login.
     */
    fun accountBaseUrl(): String = ssoUrl
}
