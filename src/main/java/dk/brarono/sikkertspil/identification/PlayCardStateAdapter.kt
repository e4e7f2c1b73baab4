/*
 * Wraps the component's suspending validatePlayCard so that a user state can be passed to a
 * callable object, and returns its result unchanged.
 */
package dk.brarono.sikkertspil.identification

import dk.brarono.sikkertspil.PlayCardStateComponent
import dk.brarono.sikkertspil.UserState

internal class PlayCardStateAdapter(private val receiver: PlayCardStateComponent) {
    suspend operator fun invoke(state: UserState) = receiver.validatePlayCard(state)
}
