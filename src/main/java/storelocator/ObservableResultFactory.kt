/*
 * Records each promise it is given as a key in the presenter's callbacks map, then returns an
 * immediate success result carrying Unit.
 */
package storelocator

import promise.Promise
import promise.PromiseBase
import promise.PromiseResult

class ObservableResultFactory<SuccessType, ErrorType : Throwable, NotificationType>(private val host: StoresMapPresenter) : PromiseBase.ResultFactory<Unit, Throwable, PinStateUpdate> {

    override fun createResult(promise: Promise<Unit, Throwable, PinStateUpdate>): PromiseResult<Unit, Throwable> {
        host.callbacks[promise] = Unit
        return PromiseResult(Unit, null, PromiseResult.Status.SUCCESS)
    }
}
