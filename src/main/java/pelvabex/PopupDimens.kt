package pelvabex

import com.google.android.gms.internal.measurement.k6_2

internal object PopupDimens {
    /**
     * Evaluated once, on first access of the object. toInt drops any fraction.
     */
    val popupMargin = k6_2.h(18).toInt()
}
