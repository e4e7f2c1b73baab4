package app.talvifen

import dk.brarono.sikkertspil.TalviFenShownAction

/**
 * Adapts TalviFenShownAction to () -> Unit, so it can serve as a plain click callback.
 */
class WrappedClickAction(val action: TalviFenShownAction) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
