/*
 * Each call finds the dragContainer child of the given StatusMessageView by id and returns it as a
 * SimpleDragContainer, without caching it.
 */
package app.statusmessage

import dk.brarono.games.statusmessages.presentation.SimpleDragContainer
import dk.brarono.games.statusmessages.presentation.StatusMessageView
import ds.danskespil.sikkertspil.R

class DragContainerProvider(private val view: StatusMessageView)  : () -> SimpleDragContainer {
    override fun invoke():SimpleDragContainer = view.findViewById(R.id.dragContainer)
}
