package dk.brarono.sikkertspil.qr

/**
 * Result callback of the incorrect-QR popup: whether the popup was an error, and the button label
 * shown.
 */
typealias IncorrectQrHandler = (Boolean, Int) -> Unit
