/*
 * Function object that dismisses its owning popup fragment when invoked.
 */
package pelvabex

internal class DismissCallback(private val owner: ServiceStatusPopupFragment) : () -> Unit {
    override fun invoke() = owner.dismiss()
}
