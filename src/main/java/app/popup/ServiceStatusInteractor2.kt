package app.popup

import java.io.Serializable

interface ServiceStatusInteractor {
    /**
     * Both per-offer lookups take a time in milliseconds plus the offer id.
     */
    fun getServiceInterruption(miliiseconds: Long, offerId: String): Serializable

    fun getServiceStatus(offerIds: List<String>): yn.b_2<*>

    fun getServiceStatusUpdate(miliiseconds: Long, offerId: String): Serializable
}
