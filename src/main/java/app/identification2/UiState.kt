package app.identification2

/**
 * A state the identification screen shows: the card states and the screen's own state.
 */
abstract class UiState
