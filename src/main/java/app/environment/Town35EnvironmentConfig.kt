/*
 * Endpoint set for town35: base, safe-play and SSO URLs use town35 gaming hosts, while customer
 * identification, user service, auth and the domain pattern use town33 platform-test hosts.
 */
package app.environment

internal class Town35EnvironmentConfig : EnvironmentConfig {

    override val baseUrl: String = "https://town35.gaming.example/"

    override val secureUrl: String = "https://town35.gaming.example/safe-play/"

    override val customerIdentificationUrl: String = "https://customer-identification.town33.platform-test.example/"

    override val domainPattern: String = "*.town33.platform-test.example"

    override val userServiceUrl: String = "https://user-service.town33.platform-test.example/"

    override val ssoUrl: String = "https://town35sso-dli.gaming.example/"

    override val authUrl: String = "https://auth.town33.platform-test.example/"

    /**
     * A getter returning an empty list, so this environment supplies no pins.
     */
    override val certificatePins: List<String>
        get() = emptyList()

}
