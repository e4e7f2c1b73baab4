package app.profile

import androidx.annotation.StringRes

/**
 * The rows of one profile tab.
 */
abstract class BaseItemList {
    @get:StringRes
    abstract val titleRes: Int
}
