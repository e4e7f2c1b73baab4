/*
 * Holds eleven no-argument click callbacks for the menu entries, all fixed at construction;
 * @JvmField exposes each as a plain public field, so Java callers read it directly without a
 * getter.
 */
package app.more

class MoreActions(
    @JvmField val onStoreLocatorClicked: () -> Unit,
    @JvmField val onPlayCardClicked: () -> Unit,
    @JvmField val onProgramGuideClicked: () -> Unit,
    @JvmField val onGameTermsClicked: () -> Unit,
    @JvmField val onGameRulesClicked: () -> Unit,
    @JvmField val onPrivacyPolicyClicked: () -> Unit,
    @JvmField val onResponsibleGamingClicked: () -> Unit,
    @JvmField val onAgencyClicked: () -> Unit,
    @JvmField val onGamStopClicked: () -> Unit,
    @JvmField val onGamAwareClicked: () -> Unit,
    @JvmField val onLogoutClicked: () -> Unit
)
