/*
 * Holds the switches and link style that decide whether the compliance header appears, whether its
 * login timer runs, and which links it shows.
 */
package ds.shape.dk.pam.ui.complianceheader

public class ComplianceHeaderConfig (
    public val isHeaderEnabled: Boolean = false,
    public val isTimerEnabled: Boolean = false,
    public val isRetailOnly: Boolean = false,
    public val complianceHeaderStyle: ComplianceHeaderStyle = ComplianceHeaderStyle.Default
) {
    /**
     * Two-flag form that leaves retail mode off and uses the Default style.
     */
    public constructor(
        isHeaderEnabled: Boolean = false,
        isTimerEnabled: Boolean = false
    ) : this(isHeaderEnabled, isTimerEnabled, false, ComplianceHeaderStyle.Default)
}
