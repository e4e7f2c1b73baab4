package viewmodel

/**
 * The model a keyboard metadata header is bound to.
 */
class Model
