package mapping

import dk.brarono.sikkertspil.PhysicalPlayCardState
import ds.shape.dk.pam.actions.user.RetailUser

/**
 * The physical play card's state from the retail profile: no card means not ordered; otherwise
 * the card status the profile reports: "Blocked" (in any case) is blocked, any other is active.
 */
fun RetailUser.toPhysicalPlayCardState(): PhysicalPlayCardState = when {
    !hasPlayerCard -> PhysicalPlayCardState.NotOrdered
    playerCardStatus.equals("Blocked", ignoreCase = true) -> PhysicalPlayCardState.Blocked
    else -> PhysicalPlayCardState.Active
}
