/*
 * Base for bottom sheet fragments that builds a themed BottomSheetDialog and keeps a
 * BottomSheetShowListener attached to it, so the sheet is set up each time it is shown.
 */
package bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ds.danskespil.sikkertspil.R

abstract class ThemedBottomSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(showListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener drops the dialog's reference to it, and the listener holds this
        // fragment; onViewCreated sets it again when a new view is created.
        dialog?.setOnShowListener(null)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener(showListener)
    }

    val showListener = BottomSheetShowListener(this)
}
