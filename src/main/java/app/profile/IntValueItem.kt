package app.profile

import androidx.annotation.StringRes
import com.google.android.gms.internal.measurement.k6_2
import list.ListItem
import app.ui.UiText

class IntValueItem(
    @StringRes labelRes: Int,
    intValue: Int = 0,
): ListItem() {
    @JvmField
    val label = UiText.StyledText.StyledResource(labelRes)
    /**
     * The raw value goes through k6_2.h and is then truncated to Int.
     */
    @JvmField
    val value = k6_2.h(intValue).toInt()
}
