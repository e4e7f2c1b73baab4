/*
 * Endpoint set for the town43 environment: base, safe-play and SSO URLs on town43 gaming hosts,
 * and customer identification, user service and auth on town43 platform-test hosts, which the
 * domain pattern matches.
 */
package app.environment

internal class Town43EnvironmentConfig : EnvironmentConfig {

    override val baseUrl: String = "https://town43.gaming.example/"

    override val secureUrl: String = "https://town43.gaming.example/safe-play/"

    override val customerIdentificationUrl: String = "https://customer-identification.town43.platform-test.example/"

    override val domainPattern: String = "*.town43.platform-test.example"

    override val userServiceUrl: String = "https://user-service.town43.platform-test.example/"

    override val ssoUrl: String = "https://town43sso-dli.gaming.example/"

    override val authUrl: String = "https://auth.town43.platform-test.example/"

    /**
     * Same pin string as the town25 and town33 configs.
     */
    override val certificatePins: List<String> = listOf(
            "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA="
    )
}
