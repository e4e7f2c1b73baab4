/*
 * A closed set of three quick login prompt events, each carrying the sheet action's login count,
 * which QuickLoginBottomSheet sends to the account store observers.
 */
package ds.shape.dk.pam.ui.quickloginsheet

/**
 * Quick Login Setup prompt events.
 */
internal sealed class QuickLoginSetupPromptEvent(val loginCount: Int) {
    class PromptShown(loginCount: Int) : QuickLoginSetupPromptEvent(loginCount)
    class PromptDismissed(loginCount: Int) : QuickLoginSetupPromptEvent(loginCount)
    class PromptTriggeredSetup(loginCount: Int) : QuickLoginSetupPromptEvent(loginCount)
}
