package viewutils

import android.view.View

/** Shows the view when [visible] is true, else takes it out of the layout. */
fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
