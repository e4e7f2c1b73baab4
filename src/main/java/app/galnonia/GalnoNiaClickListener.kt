/*
 * Runs the current config's restart action, if there is one, with the stored context.
 */
package app.galnonia

import android.content.Context
import android.view.View

internal class GalnoNiaClickListener(private val owner: GalnoNiaView, private val context: Context) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        owner.galnoNiaContext?.restartAction?.invoke(context)
    }

}
