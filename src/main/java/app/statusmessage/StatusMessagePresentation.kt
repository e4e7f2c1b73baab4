/*
 * Describes one status card: its id, type, priority, optional icon and colours, title, body text
 * and actions. Fields left null take their defaults from the type when the view model is built.
 * For example, an Error card with no iconResource shows the Error icon.
 */
package app.statusmessage

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ds.danskespil.sikkertspil.R

/** A `StatusMessagePresentation` describes how a "StatusMessage" card should be presented.  */
data class StatusMessagePresentation(
    val id: String,
    val type: StatusMessageType,
    val priority: Priority = Priority.DEFAULT,
    val iconResource: Int? = null,
    val backgroundColor: Int? = null,
    val presentationTitle: StatusMessagePresentationText? = null,
    val presentationText: StatusMessagePresentationText,
    val actions: StatusMessagePresentationActions = StatusMessagePresentationActions(),
    val blockingMessageBackgroundColor: Int? = null
) {
    /**
     * The two icons are drawable resource ids and the background and text colours are colour
     * resource ids, as the annotations mark. Each object fixes all four for its kind of message.
     */
    sealed class StatusMessageType(@param:DrawableRes val iconResource: Int, @param:DrawableRes val closeIconResource: Int, @param:ColorRes val backgroundColor: Int, @param:ColorRes val textColor: Int) {
        object Info : StatusMessagePresentation.StatusMessageType(R.drawable.status_message_info_icon, R.drawable.status_message_close_icon_info, R.color.status_message_background_info, R.color.status_message_text_color_info)
        object Success : StatusMessagePresentation.StatusMessageType(R.drawable.status_message_success_icon, R.drawable.status_message_close_icon_success, R.color.status_message_background_success, R.color.status_message_text_color_success)
        object Error : StatusMessagePresentation.StatusMessageType(R.drawable.status_message_error_icon, R.drawable.status_message_close_icon_error, R.color.status_message_background_error, R.color.status_message_text_color_error)
    }

    /**
     * A presentation that sets no priority gets DEFAULT.
     */
    enum class Priority {
        BLOCKING,
        NONDISMISSABLE,
        DEFAULT
    }
}
