/*
 * Pairs optional link text with an optional action that runs when the text is tapped.
 */
package app.talvifen

data class TalviFenClickableText(val text: String?, val onTextClick: (() -> Unit)?)
