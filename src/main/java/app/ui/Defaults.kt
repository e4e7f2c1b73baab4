package app.ui

/**
 * The text a view has from its layout.
 */
object DefaultText

/**
 * The color a view has from its layout.
 */
object DefaultColor

/**
 * The text color a view has from its theme.
 */
object DefaultTextColor

/**
 * The text size a view has from its theme.
 */
object DefaultTextSize

/**
 * The font a view has from its theme.
 */
object DefaultTextFont
