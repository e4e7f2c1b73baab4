package dk.brarono.sikkertspil.history

/**
 * These are singleton objects, so states compare by identity and a when over them needs no else
 * branch.
 */
sealed class HistoryScreenState {
    internal object RedirectState : HistoryScreenState()
    internal object UnauthenticatedState : HistoryScreenState()
    internal object AuthenticatedState : HistoryScreenState()
    internal object LoadingState : HistoryScreenState()
}
