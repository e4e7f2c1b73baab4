/*
 * One card button: its label, colour style, click action and an optional icon resource.
 */
package app.statusmessage

data class StatusMessageActionButton(
    val actionMessage: String,
    val buttonStyle: ButtonStyle,
    val buttonAction: () -> Unit,
    val actionIconResource: Int? = null
) {

    enum class ButtonStyle {
        BW_ORANGE,
        RED,
        ORANGE,
        BLUE
    }
}
