/*
 * Maps each Environment2 to the ServiceEnvironment of the same name; the when has no else branch,
 * so a new constant must be added here.
 */
package app.model2

import config.ServiceEnvironment

fun Environment2.toEnvironment(): ServiceEnvironment = when(this) {
    Environment2.UAT -> ServiceEnvironment.UAT
    Environment2.TEST -> ServiceEnvironment.TEST
    Environment2.PRODUCTION -> ServiceEnvironment.PRODUCTION
}
