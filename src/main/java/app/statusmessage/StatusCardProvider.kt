/*
 * Each call looks up the statusCard child of the given StatusMessageView by id.
 */
package app.statusmessage

import android.view.View
import dk.brarono.games.statusmessages.presentation.StatusMessageView
import ds.danskespil.sikkertspil.R

class StatusCardProvider(private val view: StatusMessageView) : () -> View {
    override fun invoke(): View = view.findViewById(R.id.statusCard)
}
