package app.loading

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * The views of poly_icon_view that PolyIconView draws into.
 */
class PolyIconViewBinding(
    val polyIconContainer: CardView,
    val polyIconImage: ImageView,
    val polyIconImageContainer: FrameLayout,
    val polyIconJerseyContainer: View,
    val polyIconJerseyLeft: View,
    val polyIconJerseyRight: View,
    val polyIconLetter: TextView,
)
