package app.element

/**
 * The base of the model's elements; it declares no members.
 */
abstract class Element
