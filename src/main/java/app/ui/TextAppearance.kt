package app.ui

/**
 * Description of an appearance aspects
 * It is not the appearance itself but the description of the appearance
 */
data class TextAppearance(
    val isNone: Boolean,
    val textColor: TextColor,
    val textSize: TextSize,
    val fontFamily: TextFont
) {

    /**
     * Default appearance: not hidden, and every aspect uses a do-nothing manual applier, so
     * applying it changes nothing on the view.
     */
    constructor(): this(
        isNone = false,
        textColor = TextColor.ManualColor(EmptyViewAction2),
        textSize = TextSize.ManualSize(NoOpViewAction2),
        fontFamily = TextFont.ManualRadius({})
    )

    override fun toString(): String {
        return "UITextAppearance(isNone=$isNone, textColor=$textColor, textSize=$textSize, fontFamily=$fontFamily)"
    }

}
