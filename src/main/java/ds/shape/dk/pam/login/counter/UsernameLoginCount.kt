package ds.shape.dk.pam.login.counter

import wb.b_2

/**
 * Saved as JSON; username ties the count to one user.
 */
data class UsernameLoginCount(
    @b_2("username") val username: String,
    @b_2("numberOfLogins") val numberOfLogins: Int
)
