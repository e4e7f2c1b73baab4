package playid

import app.ui.ImageSpec
import app.ui.TextColor
import app.ui.UiText

/**
 * What the Play ID validation dialog shows for one Play ID state: its texts, the colour of its title, its icon,
 * what its button runs (null: nothing) and what its close runs.
 */
class ActionButtonItem(
    val title: UiText,
    val message: UiText,
    val buttonText: UiText,
    val colorText: TextColor,
    val imageResult: ImageSpec,
    val action: (() -> Unit)?,
    val closeAction: () -> Unit
)
