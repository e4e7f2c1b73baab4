/*
 * Defines a list row with a fixed label and a plus-circle icon that runs the given click callback.
 */
package app.profile

import ds.danskespil.sikkertspil.R
import list.ListItem
import app.ui.ImageSpec
import app.ui.UiText

class AddDocumentationItem(
    @JvmField val onClick: Function0<Unit>,
) : ListItem() {
    @JvmField
    val label = UiText.StyledText.StyledResource(R.string.profileItem_label_addDocumentation)
    @JvmField
    val icon: ImageSpec = ImageSpec.ImageResult.ResourceResult(R.drawable.ic_plus_circle)
}
