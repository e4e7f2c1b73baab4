/*
 * A service is either operational or non-operational with interruption details.
 */
package app.model2

sealed class ServiceStatus {
    object Operational : ServiceStatus()

    data class NonOperational(
            val serviceInterruption: ServiceInterruption
    ): ServiceStatus()
}
