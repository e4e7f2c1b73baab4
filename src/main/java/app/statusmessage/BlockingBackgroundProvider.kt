/*
 * Each call looks up the blockingBackground child of the given StatusMessageView by id again.
 */
package app.statusmessage

import android.view.View
import dk.brarono.games.statusmessages.presentation.StatusMessageView
import ds.danskespil.sikkertspil.R

class BlockingBackgroundProvider(private val view: StatusMessageView) : () -> View {
    override fun invoke(): View = view.findViewById(R.id.blockingBackground)
}
