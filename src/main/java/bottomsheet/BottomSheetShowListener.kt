/*
 * Runs when a ThemedBottomSheetFragment's dialog is shown and configures the sheet behavior around
 * that fragment's view.
 */
package bottomsheet

import android.content.DialogInterface
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(
    val dialogFragment: ThemedBottomSheetFragment,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // This is null when the view does not exist yet or its parent is not a ViewGroup, and then
        // no behavior is changed.
        val containerLayout = dialogFragment.view?.parent as? ViewGroup

        // Expands the sheet that holds the fragment's view once the dialog is shown
        if (containerLayout != null) {
            BottomSheetBehavior.from(containerLayout).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isHideable = true
            }
        }
    }
}
