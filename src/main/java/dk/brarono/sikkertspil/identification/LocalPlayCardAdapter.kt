/*
 * Exposes the component's suspending getLocalPlayCard as a callable object and returns its result
 * unchanged.
 */
package dk.brarono.sikkertspil.identification

import dk.brarono.sikkertspil.PlayCardStateComponent

internal class LocalPlayCardAdapter(private val receiver: PlayCardStateComponent) {
    suspend operator fun invoke() = receiver.getLocalPlayCard()
}
