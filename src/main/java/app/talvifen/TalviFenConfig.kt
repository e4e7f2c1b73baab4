package app.talvifen

import dk.brarono.sikkertspil.TalviFenShownAction

/**
 * Both wrappers hold the same TalviFenShownAction, so click and dismiss run identical code.
 */
class TalviFenConfig(val links: TalviFenLinks, talviFenShownAction: TalviFenShownAction, vararg val items: TalviFenClickableText) {
    val onClickAction: WrappedClickAction = WrappedClickAction(talviFenShownAction)
    val onDismissAction: WrappedDismissAction = WrappedDismissAction(talviFenShownAction)
}
