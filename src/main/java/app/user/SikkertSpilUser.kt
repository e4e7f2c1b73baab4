package app.user

import dk.brarono.sikkertspil.PhysicalPlayCardState
import dk.brarono.sikkertspil.PlayCardState2

/** Data class representing a user's profile */
data class SikkertSpilUser(
    val id: String,
    val status: UserStatus,
    val firstName: String,
    val lastName: String,
    val userName: String?,
    val phoneNumber: String?,
    val email: String?,
    val isRetailAccount: Boolean,
    val hasWagerLimits: Boolean,
    val physicalPlayCardState: PhysicalPlayCardState,
    val playIDValidationState: PlayCardState2,
    val payoutAccount: String?,
)
