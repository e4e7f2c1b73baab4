/*
 * Production endpoint set: gaming base, safe-play and SSO URLs, platform hosts for customer
 * identification, user service and auth, a wildcard domain pattern matching those three platform
 * hosts, and one certificate pin.
 */
package app.environment

internal class ProdEnvironmentConfig : EnvironmentConfig {

    override val baseUrl: String = "https://gaming.example/"

    override val secureUrl: String = "https://gaming.example/safe-play/"

    override val customerIdentificationUrl: String = "https://customer-identification.platform.example/"

    override val domainPattern: String = "*.platform.example"

    override val userServiceUrl: String = "https://user-service.platform.example/"

    override val ssoUrl: String = "https://sso-dli.gaming.example/"

    override val authUrl: String = "https://auth.platform.example/"

    /**
     * A single SHA-256 pin string.
     */
    override val certificatePins: List<String> = listOf(
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng="
    )
}
