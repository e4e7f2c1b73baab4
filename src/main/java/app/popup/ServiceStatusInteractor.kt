package app.popup

import app.model2.Category
import app.model2.ServiceStatus
import kotlinx.coroutines.flow.Flow

interface ServiceStatusInteractor {
    /**
     * Both per-interruption requests take the interruption's id and the subscriber's e-mail address or phone number.
     */
    fun getServiceInterruption(interruptionId: Long, subscriberTarget: String): Result<Any>

    fun getServiceStatus(products: List<Category>): Flow<ServiceStatus>

    fun getServiceStatusUpdate(interruptionId: Long, subscriberTarget: String): Result<Any>
}
