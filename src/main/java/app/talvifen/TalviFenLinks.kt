/*
 * Holds three styled link texts and exposes them as plain UiText values.
 */
package app.talvifen

import app.ui.UiText

class TalviFenLinks(firstLink: UiText.StyledText.StyledResource, secondLink: UiText.StyledText.StyledResource, thirdLink: UiText.StyledText.StyledResource) {
    /**
     * Declared as UiText, so readers see only the base type, although a StyledResource is always
     * stored.
     */
    val firstLink: UiText
    val secondLink: UiText
    val thirdLink: UiText

    init {
        this.firstLink = firstLink
        this.secondLink = secondLink
        this.thirdLink = thirdLink
    }
}
