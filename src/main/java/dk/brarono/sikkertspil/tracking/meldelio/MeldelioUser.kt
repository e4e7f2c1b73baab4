/*
 * User block of a screen-view payload; only isLoggedIn is non-null, and it is a String.
 */
package dk.brarono.sikkertspil.tracking.meldelio

internal data class MeldelioUser(
        val spilkortId: String?,
        val idGlobal: String?,
        val isLoggedIn: String,
        val accountType: String?,
        val customerId: String?
)
