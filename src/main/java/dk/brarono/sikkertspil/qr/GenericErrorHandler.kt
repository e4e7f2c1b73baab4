package dk.brarono.sikkertspil.qr

/**
 * Result callback of the generic error popup: whether the popup was an error, and the button label
 * shown.
 */
typealias GenericErrorHandler = (Boolean, Int) -> Unit
