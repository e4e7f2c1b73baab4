/*
 * View type codes that the settings adapter returns and switches on.
 */
package ds.shape.dk.pam.ui.tabbedactivity

internal const val TYPE_GENERAL_SETTING_HEADER = 1
internal const val TYPE_GENERAL_SETTING_OPTION = 2
