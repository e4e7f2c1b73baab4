/*
 * Three deployment environments, converted to ServiceEnvironment by toEnvironment.
 */
package app.model2

enum class Environment2 {
    UAT,
    TEST,
    PRODUCTION
}
