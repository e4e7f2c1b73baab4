/*
 * Builds a row of equally wide action buttons, one per entry, and hides the row when there are
 * none. Each button is styled in code and given a background by its style. Each call rebuilds the
 * row from scratch.
 */
package dk.brarono.games.statusmessages.presentation

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import ds.danskespil.sikkertspil.R
import androidx.core.content.ContextCompat
import app.statusmessage.StatusMessageActionButton

class StatusMessageViewButtons(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    fun setActionButtons(actionButtons: List<StatusMessageActionButton>?) {
            // Null or empty hides the row and returns before removeAllViews, so earlier buttons
            // remain as children but are not shown.
            if (actionButtons.isNullOrEmpty()) {
                visibility = View.GONE
                return
            }

            visibility = View.VISIBLE
            // Clears the previous buttons so that repeated calls replace the row instead of adding
            // to it.
            removeAllViews()

            actionButtons.forEachIndexed { index, button ->
                val actionButton = AppCompatButton(context, null).apply {
                    // 15 dp converted with the system density, so density 2.0 gives 30 px.
                    val sidePadding = (15 * Resources.getSystem().displayMetrics.density).toInt()
                    // Only the first button gets a left margin, while every button gets a right
                    // one. As a result, the outer edges and the gaps between buttons are each one
                    // sidePadding wide.
                    val leftMargin = when (index) {
                        0 -> sidePadding
                        else -> 0
                    }

                    // Width 0 with weight 1 splits the row evenly. Height is 33 dp, which is 66 px
                    // at density 2.0.
                    layoutParams = LayoutParams(
                            0,
                            (33 * Resources.getSystem().displayMetrics.density).toInt(),
                            1.0f
                    ).apply {
                        gravity = Gravity.CENTER
                        setMargins(leftMargin, 0, sidePadding, 0)
                    }

                    setPadding(sidePadding, 0, sidePadding, 0)
                    elevation = 1f
                    // Removing the state list animator stops the default pressed-state elevation
                    // changes, so elevation stays at 1.
                    stateListAnimator = null
                    isAllCaps = false
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(this@StatusMessageViewButtons.context, R.color.status_message_white))
                    gravity = Gravity.CENTER
                    if (button.actionIconResource != null) {
                        setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(
                                        this@StatusMessageViewButtons.context,
                                        button.actionIconResource
                                    ), null, null, null
                        )
                    }
                }

                actionButton.text = button.actionMessage

                when (button.buttonStyle) {
                    StatusMessageActionButton.ButtonStyle.RED -> actionButton.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.status_message_action_button_background_red
                    )
                    StatusMessageActionButton.ButtonStyle.BW_ORANGE -> actionButton.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.status_message_action_button_background_bw_orange
                    )
                    StatusMessageActionButton.ButtonStyle.ORANGE -> actionButton.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.status_message_action_button_background_orange
                    )
                    StatusMessageActionButton.ButtonStyle.BLUE -> actionButton.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.status_message_action_button_background_blue
                    )
                    // A missing style falls back to the orange background, the same as ORANGE.
                    null -> {
                        actionButton.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.status_message_action_button_background_orange
                        )
                    }
                }

                // Buttons without an action get no click listener.
                if (button.buttonAction != null) {
                    actionButton.setOnClickListener(ActionClickListener(button))
                }

                addView(actionButton)
            }
        }
}
