package qrscanner

/**
 * Model of the scanner's loading view, shown until the camera or the permission card is ready; it
 * carries nothing.
 */
class ItemModel
