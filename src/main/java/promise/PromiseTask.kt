package promise

/**
 * Settles [promise] with the result [factory] creates for it, when the task runs.
 */
class PromiseTask<D, F, P>(
    private val factory: PromiseBase.ResultFactory<D, F, P>,
    private val promise: Promise<D, F, P>
) : Runnable {
    override fun run() {
        promise.settle(factory.createResult(promise))
    }
}
