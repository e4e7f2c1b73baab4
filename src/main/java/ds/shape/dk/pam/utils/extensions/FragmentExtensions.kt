/*
 * Lets a fragment open the tooltip popup through its host activity.
 */
package ds.shape.dk.pam.utils.extensions

import android.view.View
import androidx.fragment.app.Fragment

fun Fragment.openTooltipPopup(text: String, anchorView: View, coordinates: IntArray) {
    this.requireActivity().openTooltipPopup(text, anchorView, coordinates)
}
