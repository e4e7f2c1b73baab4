/*
 * Supported ticket kinds; ticketName is saved to preferences once each ticket is generated.
 */
package ds.shape.dk.pam.mitid

enum class TicketType(val ticketName: String) {
    LOGIN("login"), IDENTITY_CONFIRM("identity-confirmation"), SIKKERTSPIL_LOGIN("sikkertspil-login")
}
