package playid

/**
 * What each button of the Play ID validation dialog runs: the follow-up of each Play ID state, and its close.
 */
class PlayIDValidationClickListeners(
    val reactivateAction: () -> Unit,
    val setupPinCodeAction: () -> Unit,
    val forgotPinCodeAction: () -> Unit,
    val cancelViewUpdateNoDismiss: () -> Unit,
    val cancelViewBlocked: () -> Unit,
    val hneAction: () -> Unit,
    val cancelSetupPinCodeAction: () -> Unit
)
