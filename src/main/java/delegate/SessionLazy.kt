package delegate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import session.SessionStore

/**
 * A lazy value kept in the session store: built on first read, then read from the store.
 */
class SessionLazy<T>(
    private val store: SessionStore,
    private val initializer: () -> T
) : ReadOnlyProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        store.getOrPut(this, initializer)
}
