/*
 * Models the API and identity sessions; each passes its own nullable token up as the shared token
 * property.
 */
package app.session

sealed class Session(
    open val token: String?
) {

    data class ApiSession(

        val clientIP: String,

        val apiToken: String?,

        val version: VersionInfo,

        val forceUpdate: Boolean

    ) : Session(apiToken)

    data class IdentitySession(
        val identityToken: String?
    ) : Session(identityToken)
}
