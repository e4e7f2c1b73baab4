package list

/**
 * A row of a profile list.
 */
abstract class ListItem
