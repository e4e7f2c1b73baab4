/*
 * Defines an abstract source of random bits; its companion Default forwards nextBits to a platform
 * instance from RandomFactory and serializes as a holder that resolves back to Default.
 */
package app.random

import app.util2.RandomFactory
import java.io.Serializable

abstract class RandomBase {
    abstract fun nextBits(): Int

    companion object Default : RandomBase(), Serializable {
        @JvmField
        val PlatformDefault: RandomBase =
            RandomFactory.instance.defaultRandom()

        // Serialized as a placeholder that resolves back to this singleton.
        private fun writeReplace(): Any = DefaultRandomHolder

        /**
         * PlatformDefault is created once, when the companion initializes, so every call shares
         * that instance.
         */
        override fun nextBits(): Int = PlatformDefault.nextBits()

        private object DefaultRandomHolder : Serializable {
            private const val serialVersionUID: Long = 0L
            private fun readResolve(): Any = Default
        }
    }
}
