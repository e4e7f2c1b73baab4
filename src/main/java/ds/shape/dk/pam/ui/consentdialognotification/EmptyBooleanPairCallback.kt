/*
 * No-op callback that accepts two booleans and does nothing.
 */
package ds.shape.dk.pam.ui.consentdialognotification

internal object EmptyBooleanPairCallback : (Boolean, Boolean) -> Unit {
    override fun invoke(p1: Boolean, p2: Boolean) {
    }
}
