/*
 * Logs out without invalidating the cache, so Pending users stay cached.
 */
package dk.brarono.sikkertspil

class ClearUserOnUserLost(
    private val userStateComponent: UserStateComponent
) : () -> Unit {
    override fun invoke() {
        userStateComponent.userComponent.logout(false)
    }
}
