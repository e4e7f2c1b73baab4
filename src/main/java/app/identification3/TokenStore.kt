/*
 * Contract for holding one optional token: read it, replace it, or remove it.
 */
package app.identification3

interface TokenStore {
    fun get(): String?
    fun save(token: String)
    fun clear()
}
