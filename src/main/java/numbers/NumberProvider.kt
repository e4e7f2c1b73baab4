/*
 * Contract for anything that exposes a single read-only integer.
 */
package numbers

interface NumberProvider {

    val number: Int
}
