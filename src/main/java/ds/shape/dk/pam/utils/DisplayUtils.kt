/*
 * Converts dp to pixels by screen density, truncating any fraction.
 */
package ds.shape.dk.pam.utils

import android.content.Context

fun dpToPx(dp: Int, context: Context): Int {
	val density: Float = context.resources.displayMetrics.density
	return (dp * density).toInt()
}
