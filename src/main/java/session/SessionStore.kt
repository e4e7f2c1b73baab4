package session

/**
 * Holds the values that live as long as the signed-in session, one for each SessionLazy.
 */
class SessionStore(capacity: Int) {

    private val values = HashMap<Any, Any?>(capacity)

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> getOrPut(owner: Any, create: () -> T): T =
        values.getOrPut(owner) { create() } as T

    /**
     * Drops every value, so each SessionLazy builds its value again on its next read.
     */
    @Synchronized
    fun reset() = values.clear()
}
