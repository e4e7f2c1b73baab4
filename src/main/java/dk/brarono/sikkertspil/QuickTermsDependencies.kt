/*
 * Supplies the quick terms sheet's dependencies. When a TalviFenDialogFragment asks for
 * TalviFenDependencies, it builds a config from the title, body and button texts, a shown action,
 * and three clickable link texts with their actions, each bound to that fragment.
 */
package dk.brarono.sikkertspil

import androidx.fragment.app.Fragment
import app.talvifen.DependenciesProvider
import app.talvifen.TalviFenClickableText
import app.talvifen.TalviFenConfig
import app.talvifen.TalviFenDependencies
import app.talvifen.TalviFenDialogFragment
import app.talvifen.TalviFenLinks
import app.ui.UiText
import ds.danskespil.sikkertspil.R

/**
 * The quick terms sheet's content: its texts, the links to the game rules, the privacy policy and
 * the terms, and the action that marks the sheet as shown.
 */
object QuickTermsDependencies : DependenciesProvider {

    override fun <D : Any> dependencies(fragment: Fragment, type: Class<D>): D? {
        // Any other requested type, or any other kind of fragment, gets null, so this provider
        // answers only this one request.
        if (type != TalviFenDependencies::class.java || fragment !is TalviFenDialogFragment) {
            return null
        }
        // The link labels are read through the fragment's resources, so the fragment must be
        // attached to a context.
        val config = TalviFenConfig(
            TalviFenLinks(
                UiText.StyledText.StyledResource(R.string.quick_terms_title),
                UiText.StyledText.StyledResource(R.string.quick_terms_body),
                UiText.StyledText.StyledResource(R.string.quick_terms_button)
            ),
            TalviFenShownAction(fragment),
            TalviFenClickableText(fragment.getString(R.string.quick_terms_link_game_rules), GameRulesAction(fragment)),
            TalviFenClickableText(fragment.getString(R.string.quick_terms_link_privacy_policy), PrivacyPolicyAction(fragment)),
            TalviFenClickableText(fragment.getString(R.string.quick_terms_link_terms), TermsAndConditionsAction(fragment))
        )
        // The cast holds because the check above proved that D is TalviFenDependencies; it is
        // unchecked only at compile time.
        @Suppress("UNCHECKED_CAST")
        return TalviFenDependencies(config) as D
    }
}
