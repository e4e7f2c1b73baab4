package app.loading

import android.view.View
import app.ui.TextSize

/**
 * Size of the scanner embedded in another screen: as tall as it is wide, so the camera shows in a
 * square.
 */
fun EmbeddedSize(): TextSize = TextSize.ManualSize { view: View ->
    view.post {
        view.layoutParams = view.layoutParams.apply { height = view.width }
    }
}
