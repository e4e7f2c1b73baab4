package app.talvifen

import dk.brarono.sikkertspil.TalviFenShownAction

/**
 * Adapts TalviFenShownAction to () -> Unit, so it can serve as a dismiss callback.
 */
class WrappedDismissAction(val action: TalviFenShownAction) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
