package dk.brarono.sikkertspil.identification

import app.identification2.UiState

/**
 * The card of a profile that is not approved yet; its layout shows a fixed text.
 */
class PendingPlayCardState : UiState()
