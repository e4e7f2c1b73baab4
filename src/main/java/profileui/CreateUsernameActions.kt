package profileui

/**
 * Holds two callbacks: one dismisses the dialog, one creates the username.
 */
class CreateUsernameActions(
    val onDismiss: () -> Unit,
    val onCreateUsername: () -> Unit,
)
