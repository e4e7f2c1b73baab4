package dk.brarono.sikkertspil.configuration

import app.identification.RetailCustomerIdentificationConfiguration

/**
 * The play-card services of one session: the retail identification and the play-card user.
 */
class PlayCardConfiguration(
    val retailCustomerIdentificationConfiguration: RetailCustomerIdentificationConfiguration,
    val playCardRepository: PlayCardRepository
)
