package bottomsheet

/**
 * The state a bottom sheet with an image button is bound to.
 */
class ImageState
