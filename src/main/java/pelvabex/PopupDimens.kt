/*
 * Holds the popup's side margin: 18 dp, converted to truncated pixels when the object is first
 * used.
 */
package pelvabex

import com.google.android.gms.internal.measurement.DensityConverter

internal object PopupDimens {
    val popupMargin = DensityConverter.dpToPx(18).toInt()
}
