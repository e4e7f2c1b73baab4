package app.statusmessage

/**
 * Holds a lambda, so data-class equality compares buttonAction only by reference.
 */
data class StatusMessageActionButton(
    val actionIconResource: Int? = null,
    val actionMessage: String,
    val buttonStyle: ButtonStyle,
    val buttonAction: () -> Unit
) {

    enum class ButtonStyle {
        BW_ORANGE,
        RED,
        ORANGE,
        BLUE
    }
}
