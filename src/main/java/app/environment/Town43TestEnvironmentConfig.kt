/*
 * Variant of the town43 setup: base, safe-play, SSO and auth URLs and the domain pattern equal
 * Town43EnvironmentConfig's, but customer identification and user service point at town43-test
 * hosts.
 */
package app.environment

internal class Town43TestEnvironmentConfig : EnvironmentConfig {

    override val baseUrl: String = "https://town43.gaming.example/"

    override val secureUrl: String = "https://town43.gaming.example/safe-play/"

    override val customerIdentificationUrl: String = "https://customer-identification.town43-test.platform-test.example/"

    override val domainPattern: String = "*.town43.platform-test.example"

    override val userServiceUrl: String = "https://user-service.town43-test.platform-test.example/"

    override val ssoUrl: String = "https://town43sso-dli.gaming.example/"

    override val authUrl: String = "https://auth.town43.platform-test.example/"

    /**
     * Two pins; the first equals the Town43EnvironmentConfig pin.
     */
    override val certificatePins: List<String> = listOf(
        "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=",
        "sha256/CCPgvjNgE4YiB8y39Fl/Rrf0uqhk8TRkWE46EAjj7zI=",
    )
}
