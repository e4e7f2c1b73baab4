package models

/**
 * The model of one row of a list, typed by its key [K] and its value [V]; the amount presets bind
 * one per preset button.
 */
class RowModel<K, V>
