/*
 * URL prefixes that make the custom scheme handler close the activity.
 */
package ds.shape.dk.pam.ui.tabbedactivity

internal const val SCHEME_DUMMY = "app://dummy"

internal const val SCHEME_DEPOSITED = "oddset://indbetaling"
