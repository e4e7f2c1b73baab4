/*
 * Fixed sets of labelled links for the compliance header, one object per style. The view model
 * exposes the chosen style's list as interactiveTextItems and opens an entry by its position, so
 * list order decides which link a click at a given index opens. The view picks its layout from the
 * style object, with Default and Casino sharing one layout and TextLinksOnly using its own.
 */
package ds.shape.dk.pam.ui.complianceheader

/**
 * Entries whose url is null stay on screen but do nothing when clicked.
 */
public sealed class ComplianceHeaderStyle (
    public val interactiveComplianceItems: List<InteractiveComplianceItem>
) {
    /**
     * Same labels and order as Casino, except that here the first "18+" entry carries a link.
     */
    public object Default: ComplianceHeaderStyle(listOf(
        InteractiveComplianceItem(
            text = "18+",
            url = "https://operator.example/spil-med-omtanke"
        ),
        InteractiveComplianceItem(
            text = "Spil med omtanke",
            url = "https://operator.example/spil-med-omtanke"
        ),
        InteractiveComplianceItem(
            text = "Udeluk dig via ROFUS",
            url = "https://www.rofus.nu/"
        ),
        InteractiveComplianceItem(
            text = "Stopspillet.dk",
            url = "https://www.stopspillet.dk"
        ),
        InteractiveComplianceItem(
            text = "Spillemyndigheden",
            url = "https://www.spillemyndigheden.dk/"
        )
    ))

    /**
     * Puts the authority link first and uses the shorter labels "StopSpillet.dk" and "ROFUS.nu",
     * so the indices differ from the other two styles.
     */
    public object TextLinksOnly: ComplianceHeaderStyle(listOf(
        InteractiveComplianceItem(
            text = "Spillemyndigheden",
            url = "https://www.spillemyndigheden.dk/"
        ),
        InteractiveComplianceItem(
            text = "18+",
            url = "https://operator.example/spil-med-omtanke"
        ),
        InteractiveComplianceItem(
            text = "Spil med omtanke",
            url = "https://operator.example/spil-med-omtanke"
        ),
        InteractiveComplianceItem(
            text = "StopSpillet.dk",
            url = "https://www.stopspillet.dk"
        ),
        InteractiveComplianceItem(
            text = "ROFUS.nu",
            url = "https://www.rofus.nu/"
        )
    ))

    /**
     * Same as Default, except that "18+" at index 0 has a null url, so clicking it opens nothing.
     */
    public object Casino: ComplianceHeaderStyle(listOf(
        InteractiveComplianceItem(
            text = "18+",
            url = null
        ),
        InteractiveComplianceItem(
            text = "Spil med omtanke",
            url = "https://operator.example/spil-med-omtanke"
        ),
        InteractiveComplianceItem(
            text = "Udeluk dig via ROFUS",
            url = "https://www.rofus.nu/"
        ),
        InteractiveComplianceItem(
            text = "Stopspillet.dk",
            url = "https://www.stopspillet.dk"
        ),
        InteractiveComplianceItem(
            text = "Spillemyndigheden",
            url = "https://www.spillemyndigheden.dk/"
        )
    ))
}
