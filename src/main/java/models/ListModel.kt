package models

/**
 * The model of a bound list, such as the amount presets.
 */
class ListModel
