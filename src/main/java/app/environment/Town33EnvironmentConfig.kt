/*
 * Endpoint set for the town33 environment: base, safe-play and SSO URLs on town33 gaming hosts,
 * and customer identification, user service and auth on town33 platform-test hosts, which the
 * domain pattern matches.
 */
package app.environment

internal class Town33EnvironmentConfig : EnvironmentConfig {

    override val baseUrl: String = "https://town33.gaming.example/"

    override val secureUrl: String = "https://town33.gaming.example/safe-play/"

    override val customerIdentificationUrl: String = "https://customer-identification.town33.platform-test.example/"

    override val domainPattern: String = "*.town33.platform-test.example"

    override val userServiceUrl: String = "https://user-service.town33.platform-test.example/"

    override val ssoUrl: String = "https://town33sso-dli.gaming.example/"

    override val authUrl: String = "https://auth.town33.platform-test.example/"

    /**
     * Same pin string as the town25 and town43 configs.
     */
    override val certificatePins: List<String> = listOf(
            "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA="
    )
}
