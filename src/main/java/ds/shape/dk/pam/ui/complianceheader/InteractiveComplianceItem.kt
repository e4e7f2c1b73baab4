/*
 * A header label paired with the link it opens; null means not clickable.
 */
package ds.shape.dk.pam.ui.complianceheader

public data class InteractiveComplianceItem (
    public val text: String,
    public val url: String?
)
