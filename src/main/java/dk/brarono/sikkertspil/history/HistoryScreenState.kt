/*
 * Lists the four history screen states. HistoryStateMapper picks one of them per user state, and
 * HistoryStateCollector applies each one to the fragment.
 */
package dk.brarono.sikkertspil.history

sealed class HistoryScreenState {
    internal object RedirectState : HistoryScreenState()
    internal object LoggingInState : HistoryScreenState()
    internal object LoggedOutState : HistoryScreenState()
    internal object LoadingState : HistoryScreenState()
}
