/*
 * Activity helpers: a guard that reports whether a dialog fragment can still be shown, and a
 * tooltip opener that fills a popup layout's text and passes the layout and its arrow view to the
 * shared popup-window routine.
 */
package ds.shape.dk.pam.utils.extensions

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import ds.shape.dk.pam.R
import ds.shape.dk.pam.utils.popupwindow.showViewInPopupWindow

/**
 * True only while the activity is not finishing or destroyed and its lifecycle is at least
 * STARTED.
 */
fun AppCompatActivity.canShowDialogFragment(): Boolean = !isFinishing && !isDestroyed && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

fun Activity.openTooltipPopup(text: String, anchorView: View, coordinates: IntArray) {
    val view = LayoutInflater.from(this).inflate(R.layout.ds_shape_dk_pam_popup_window, null)
    view.findViewById<TextView>(R.id.textViewContent).text = text
    val arrowImage = view.findViewById<View>(R.id.imageViewArrowIcon)
    view.showViewInPopupWindow(
        anchorView = anchorView,
        coordinates = coordinates,
        arrowView = arrowImage
    )
}
