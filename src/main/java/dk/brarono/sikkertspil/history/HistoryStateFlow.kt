/*
 * Adapts the user state flow into a flow of history screen states. Each collect call collects the
 * upstream flow and passes every value through a new HistoryStateMapper to the given collector, so
 * no work runs until something collects.
 */
package dk.brarono.sikkertspil.history

import dk.brarono.sikkertspil.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryStateFlow(private val stateFlow: Flow<UserState>) :
    Flow<HistoryScreenState> {
    override suspend fun collect(collector: FlowCollector<HistoryScreenState>) = stateFlow.collect(
        collector = HistoryStateMapper(collector = collector))
}
