/*
 * Three brand constants with no fields or behavior.
 */
package app.model2

enum class Brand {
    ODDSET,
    CASINO,
    SIKKERT_SPIL
}
