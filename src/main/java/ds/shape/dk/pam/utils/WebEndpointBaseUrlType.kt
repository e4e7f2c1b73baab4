/*
 * Chooses resolveUrl's base: AccountKit's login, SSO or account URL.
 */
package ds.shape.dk.pam.utils

sealed class WebEndpointBaseUrlType {
    object NoAccount: WebEndpointBaseUrlType()
    object SSO: WebEndpointBaseUrlType()
    object Other: WebEndpointBaseUrlType()
}
