package profileui

/**
 * Holds two callbacks: one opens the dialog, one creates the username.
 */
class CreateUsernameActions(
    val onOpenDialog: () -> Unit,
    val onCreateUsername: () -> Unit,
)
