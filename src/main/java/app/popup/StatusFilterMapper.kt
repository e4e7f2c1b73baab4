/*
 * Reduces a list of platform messages to one service status for the selected categories. Messages
 * with an unknown context, or with a brand context and an unknown brand, are dropped. The rest are
 * kept if any filter category matches their context and brand. The kept message with the lowest
 * interruption id becomes NonOperational, and no kept message yields Operational.
 */
package app.popup

import app.model2.Category
import app.model2.ServiceInterruption
import app.model2.ServiceStatus
import app.model2.StatusMessage

import io.reactivex.functions.Function
import messaging.Brand
import messaging.MessageContext
import messaging.PlatformMessage

class StatusFilterMapper(val filters: List<Category>) :
    Function<List<PlatformMessage>, ServiceStatus> {
    override fun apply(messages: List<PlatformMessage>): ServiceStatus {
        val servicesStatus = messages.asSequence()
            // filter out the unknown services
            .filter {
                !(it.context == MessageContext.UNKNOWN ||
                        (it.context == MessageContext.BRAND && it.brand == Brand.UNKNOWN))
            }
            .filter { item ->
                val context = item.context
                val brand = item.brand
                // A message is kept if at least one category matches it, so an empty filter list
                // keeps none and the result is Operational.
                val isServicePresent = filters.any {
                    when (it) {
                        Category.None -> false
                        // PLATFORM messages match Oddset, Casino, CasinoLive, Spillehjoernet and
                        // SikkertSpil alike, so one platform message marks each of them; filters
                        // of only [Tips] ignore it.
                        Category.Oddset -> context == MessageContext.PLATFORM ||
                                (context == MessageContext.BRAND && brand == Brand.ODDSET)
                        Category.Casino -> context == MessageContext.PLATFORM ||
                                (context == MessageContext.BRAND && brand == Brand.CASINO)
                        Category.CasinoLive -> context == MessageContext.PLATFORM ||
                                (context == MessageContext.BRAND && brand == Brand.LIVECASINO)
                        Category.Spillehjoernet -> context == MessageContext.PLATFORM ||
                                (context == MessageContext.BRAND && brand == Brand.SPILLEHJOERNET)
                        Category.SikkertSpil -> context == MessageContext.PLATFORM
                        Category.Login -> context == MessageContext.SSO_DLI
                        Category.Pam -> context == MessageContext.PAM_DLI
                        Category.Virtuals -> context == MessageContext.BRAND && brand == Brand.VIRTUEL
                        Category.Dantoto -> context == MessageContext.BRAND && brand == Brand.DANTOTO
                        Category.Tips -> context == MessageContext.BRAND && brand == Brand.TIPS
                        // All matches every message that passed the first filter, so with All the
                        // lowest interruption id among them wins.
                        Category.All -> true
                    }
                }
                isServicePresent
            }
            .map { ServiceInterruption(it.interruptionId, StatusMessage(it.date, it.type)) }
            // return the one with the lowest interruptionId
            .minByOrNull(ServiceInterruption::interruptionId)

        // Example: kept ids 7 and 3 give NonOperational for id 3, with that message's date and
        // type.
        val status = when {
            servicesStatus == null -> ServiceStatus.Operational
            else -> ServiceStatus.NonOperational(servicesStatus)
        }

        return status
    }
}
