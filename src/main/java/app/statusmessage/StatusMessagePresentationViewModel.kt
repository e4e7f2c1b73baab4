/*
 * Turns a presentation into bindable values and uses the type's defaults for any colour or icon
 * the presentation leaves null. visibility starts INVISIBLE for Success cards and VISIBLE for all
 * other types. The first change to INVISIBLE runs dismissListener.
 */
package app.statusmessage

import android.graphics.Typeface
import android.os.Handler
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import ds.danskespil.sikkertspil.R
import promise.ExecutorProvider as AppExecutors
import java.util.Date

/**
 * With every default, the model is an empty Success card with a random id, so it starts invisible.
 */
data class StatusMessagePresentationViewModel(
    val presentation: StatusMessagePresentation = StatusMessagePresentation(id = Math.random().toString(), type = StatusMessagePresentation.StatusMessageType.Success, presentationText = StatusMessagePresentationText("")),
    val paddingBottom: Int = 0,
    @DrawableRes val shadowGradient: Int = R.drawable.status_message_gradient_vertical_blue,
    @ColorRes var blockingMessageBackgroundColor: Int = R.color.status_message_background_blocking,
    /** Lines the message text takes at least. */
    val minLines: Int = 1

) {
    val type = presentation.type
    val priority = presentation.priority

    @ColorRes
    val defaultTextColor = type.textColor
    /**
     * This is a Typeface style constant, while textStyle is a style resource id that is 0 when the
     * presentation sets none.
     */
    val defaultTextStyle = Typeface.ITALIC
    val text = presentation.presentationText.text

    @DrawableRes
    val iconResource = presentation.iconResource ?: type.iconResource

    @DrawableRes
    val closeIconResource = type.closeIconResource

    @ColorRes
    val backgroundColor = presentation.backgroundColor ?: type.backgroundColor

    @ColorRes
    val textColor = presentation.presentationText.textColor ?: type.textColor

    @StyleRes
    val textStyle = presentation.presentationText.textStyle ?: 0

    val visibility = ObservableInt((if (type == StatusMessagePresentation.StatusMessageType.Success) View.INVISIBLE else View.VISIBLE).toInt())
    val actionButtons = presentation.actions.actionButtons

    init {
        visibility.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A change to VISIBLE is ignored. After the first INVISIBLE the callback removes
                // itself, so dismissListener runs at most once per model.
                if (visibility.get() == View.INVISIBLE) {
                    presentation.actions.dismissListener?.run()
                    visibility.removeOnPropertyChangedCallback(this)
                }
            }
        })

        // HideTask runs on the main executor and creates its Handler there.
        presentation.actions.deactivatedAt?.let { AppExecutors.Main.executor.execute(HideTask(it, this))  }

        // A colour set on the presentation overrides the colour passed to the constructor.
        presentation.blockingMessageBackgroundColor?.let {
            blockingMessageBackgroundColor = it
        }

    }

    class HideTask(private val date: Date, private val viewModel: StatusMessagePresentationViewModel) : Runnable {
        override fun run() {
            // The delay is deactivatedAt minus now, in milliseconds. A date 5000 ms ahead hides
            // the card after five seconds. Handler treats the negative delay of a past date as no
            // delay.
            Handler().postDelayed({
                viewModel.visibility.set(View.INVISIBLE)
            }, date.time - Date().time)

        }
    }


}
