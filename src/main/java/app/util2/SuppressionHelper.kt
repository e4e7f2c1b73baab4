/*
 * Attaches one exception to another as suppressed through a reflective call and supplies a
 * RandomBase strategy. Both behaviours can be overridden.
 */
package app.util2

import app.random.RandomBase
import app.random.StorageRandom
import java.lang.reflect.Method

open class SuppressionHelper {
    /**
     * Returns a new StorageRandom on each call.
     */
    open fun getSuppressionStrategy(): RandomBase {
        return StorageRandom()
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Calls cause.addSuppressed(exception) through reflection. When the lookup found no
        // method, the safe call skips the call.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    // Throwable methods resolved by reflection; null when the runtime does not provide them
    object SuppressedMethodHolder {
        /**
         * Matches only the overload with exactly one Throwable parameter. The lookup runs once,
         * when the object is first accessed.
         */
        val addSuppressedMethod: Method? = Throwable::class
            .java
            .methods
            .find { method ->
                method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
            }

        init {
            Throwable::class.java.methods.find { method -> method.name == "getSuppressed" }
        }
    }
}
