/*
 * Handles IOExceptions by logging the user out, ignoring the exception itself.
 */
package app.user

import dk.brarono.sikkertspil.UserComponent
import java.io.IOException

class RetailUserErrorHandler(private val userComponent: UserComponent) : (IOException) -> Unit {
    override fun invoke(it: IOException) {
        // The user cache is kept, since invalidation is explicitly turned off.
        userComponent.logout(shouldInvalidateUserCache = false)
    }
}
