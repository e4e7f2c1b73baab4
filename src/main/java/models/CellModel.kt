package models

import actions.Action

/**
 * A clickable cell; [onClick] runs when the cell is clicked.
 */
open class CellModel(val onClick: Action? = null)
