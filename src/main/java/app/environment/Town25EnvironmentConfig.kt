/*
 * Endpoint set for the town25 environment: base, safe-play and SSO URLs on town25 gaming hosts,
 * and customer identification, user service and auth on town25 platform-test hosts, which the
 * domain pattern matches.
 */
package app.environment

internal class Town25EnvironmentConfig : EnvironmentConfig {

    override val baseUrl: String = "https://town25.gaming.example/"

    override val secureUrl: String = "https://town25.gaming.example/safe-play/"

    override val customerIdentificationUrl: String = "https://customer-identification.town25.platform-test.example/"

    override val domainPattern: String = "*.town25.platform-test.example"

    override val userServiceUrl: String = "https://user-service.town25.platform-test.example/"

    override val ssoUrl: String = "https://town25sso-dli.gaming.example/"

    override val authUrl: String = "https://auth.town25.platform-test.example/"

    /**
     * Same pin string as the town33 and town43 configs.
     */
    override val certificatePins: List<String> = listOf(
            "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA="
    )
}
