/*
 * Carries the optional TalviFenConfig that the terms dialog fragment binds to its layout.
 */
package app.talvifen

data class TalviFenDependencies(
        val talviFenDialogViewModel: TalviFenConfig? = null
)
