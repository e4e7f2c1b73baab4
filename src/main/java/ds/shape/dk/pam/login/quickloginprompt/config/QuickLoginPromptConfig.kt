/*
 * Models the quick-login prompt setting as disabled, or enabled with login counts and a new-prompt
 * flag.
 */
package ds.shape.dk.pam.login.quickloginprompt.config

import ds.shape.dk.pam.PAM

sealed class QuickLoginPromptConfig {
    object Disabled : QuickLoginPromptConfig()

    data class Enabled(
        val numberOfLogins: IntArray = intArrayOf(1),
        val useNewPrompt: Boolean
    ) : QuickLoginPromptConfig()

    /**
     * Checks the global PAM config rather than this object.
     */
    val isEnabled: Boolean
        get() = PAM.getInstance().quickLoginPromptConfig is Enabled

    fun useNewPrompt(): Boolean =
        (PAM.getInstance().quickLoginPromptConfig as? Enabled)?.useNewPrompt ?: false
}
