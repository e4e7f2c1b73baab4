/*
 * Returns the string it was built with, which may be null, on every call.
 */
package dk.brarono.sikkertspil

class ConstantStringProvider(private val value: String?) : () -> String? {

    override fun invoke(): String? {
        return value
    }
}
