package app.profile

import androidx.annotation.StringRes
import com.google.android.gms.internal.measurement.DensityConverter
import list.ListItem
import app.ui.UiText

class IntValueItem(
    @StringRes labelRes: Int,
    intValue: Int = 0,
): ListItem() {
    @JvmField
    val label = UiText.StyledText.StyledResource(labelRes)
    /**
     * The raw value goes through DensityConverter.dpToPx and is then truncated to Int.
     */
    @JvmField
    val value = DensityConverter.dpToPx(intValue).toInt()
}
