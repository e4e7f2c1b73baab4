/*
 * Forwards a click on a view to the button's optional action; when there is no action, the click
 * does nothing.
 */
package dk.brarono.games.statusmessages.presentation

import android.view.View
import app.statusmessage.StatusMessageActionButton

class ActionClickListener(private val actionButton: StatusMessageActionButton) : View.OnClickListener {
    override fun onClick(view: View?) {
        actionButton.buttonAction?.invoke()
    }
}
