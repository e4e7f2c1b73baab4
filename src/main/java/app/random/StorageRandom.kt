/*
 * Supplies a java.util.Random by reading it from an ImplStorage on every access to random.
 */
package app.random

import java.util.Random

class StorageRandom : RandomProvider() {

    private val implStorage = ImplStorage()

    override val random: Random
        get() = implStorage.get()
}
