package app.list

/**
 * An item that names itself by a key; a view bound to it is inflated afresh when the key changes.
 */
interface KeyedItem {
    val key: String?
}
