/*
 * Builds one identifier at construction from the identification and user session configurations
 * and exposes that same instance on every read.
 */
package app.config

import app.identification.RetailCustomerIdentificationConfiguration
import dk.brarono.sikkertspil.PlayCardStateComponent

class CustomerIdentificationProvider(
    retailCustomerIdentificationConfiguration: RetailCustomerIdentificationConfiguration,
    userConfiguration: UserSessionConfiguration
) {
    val identifier: PlayCardStateComponent = PlayCardStateComponent(
        retailCustomerIdentificationConfiguration,
        userConfiguration
    )
}
