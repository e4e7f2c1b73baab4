package storelocator

import callback.Callback
import promise.NamedExecutor
import deferred.Promise
import promise.PromiseBase
import app.statusmessage.StatusMessagePresentation
import progress.Progress

/**
 * Store of status messages for the store locator.
 */
class StoreLocatorStatusMessages : PromiseBase(null), StatusMessageStore {

    // Promises notified with the current list of status messages.
    private val waiters = HashSet<Promise<Void, Progress, List<StatusMessagePresentation>>>()

    // Executor to handle observers in.
    private val executor = NamedExecutor("StoreLocatorStatusMessages - Observer")

    // The current status messages.
    private var messages: Set<StatusMessagePresentation> = emptySet()

    /**
     * Every read creates and registers a new waiter.
     */
    override fun load(): Promise<Void, Progress, List<StatusMessagePresentation>> {
            val promise: Promise<Void, Progress, List<StatusMessagePresentation>> = Promise()
            // The waiter is added asynchronously and then given the current messages, which its promise keeps for a
            // subscriber that comes after.
            executor.execute {
                synchronized(waiters) {
                    waiters.add(promise)
                }
                promise.notifyProgress(messages.toList())
            }
            return promise
    }

    /**
     * Removes the messages that have the same id as the given one.
     */
    override fun addItem(item: StatusMessagePresentation?) {
        if (item != null) {
            val tmpList = ArrayList<StatusMessagePresentation>()
            messages.forEach {
                if (it.id != item.id) {
                    tmpList.add(it)
                }
            }
            // toSet keeps insertion order, so observers see the surviving messages in their
            // original order.
            messages = tmpList.toSet()
            // Unlike addMessage, this runs on the calling thread.
            notifyObservers()
        }
    }

    /**
     * Adds a message to the current state of store.
     *
     * @param message The message to add.
     */
    override fun addMessage(message: StatusMessagePresentation) {
        enqueue(object : Callback {
            override fun run() {
                // A set: adding an equal message changes nothing but still notifies.
                messages = messages + message
                notifyObservers()
            }
        })
    }

    /**
     * Unregisters the given waiter on the observer executor.
     */
    override fun start(callback: Promise<Void, Progress, List<StatusMessagePresentation>>) {
        executor.execute {
            synchronized(waiters) {
                waiters.remove(callback)
            }
        }
    }

    /**
     * Adds [message] to [store] when run on the store's queue.
     */
    class AddMessageAction(
        private val store: StoreLocatorStatusMessages,
        private val message: StatusMessagePresentation
    ) : Callback {
        override fun run() {
            store.addMessage(message)
        }
    }

    /**
     * Notifies all waiters about the current state.
     */
    private fun notifyObservers() {
        // Each waiter receives a fresh list copy in insertion order.
        synchronized(waiters) { waiters.toList() }.forEach { promise ->
            promise.notifyProgress(messages.toList())
        }
    }
}
