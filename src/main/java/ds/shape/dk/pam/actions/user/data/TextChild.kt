package ds.shape.dk.pam.actions.user.data

import wb.b_2

/**
 * One styled text run; color stays null when the "colorrgb" field is absent.
 */
data class TextChild(
    @b_2("content") val content: String,
    @b_2("type") val type: ContentType,
    @b_2("colorrgb") val color: String?
) {
    /**
     * Only "text" and "b" map to a constant here.
     */
    enum class ContentType {
        @b_2("text")
        Default,
        @b_2("b")
        Bold
    }
}
