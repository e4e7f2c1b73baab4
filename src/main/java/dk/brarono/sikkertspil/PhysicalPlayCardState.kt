package dk.brarono.sikkertspil

/**
 * Where the user's physical play card stands: not ordered yet, blocked or active; None while the
 * profile is not known (a pending profile).
 */
sealed class PhysicalPlayCardState {
    object NotOrdered : PhysicalPlayCardState()
    object Blocked : PhysicalPlayCardState()
    object Active : PhysicalPlayCardState()
    object None : PhysicalPlayCardState()
}
