/*
 * Tests deferred.Promise when resolve or reject runs inside runAsync of an anonymous
 * AsyncComponent: handlers subscribed beforehand see the outcome, and the suspending await, driven
 * by runBlocking, returns the value or throws the rejection's exception.
 */
package promise

import deferred.AsyncComponent
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromiseTest {

    private val component = object : AsyncComponent(null) {}

    @Test
    fun aResolutionFromTheQueueReachesTheCallbacksInOrderAndThenAwait() {
        val promise = deferred.Promise<String, IllegalStateException, Unit>()
        // Synchronized because the handlers may be called from a thread other than the test's.
        val events = Collections.synchronizedList(mutableListOf<String>())
        promise.subscribe(FailHandler { events += "fail" })
        promise.subscribe(DoneHandler { events += "done $it" })
        promise.addCallback { events += "always ${it.status}" }

        component.runAsync { promise.resolve("card") }

        assertEquals("card", runBlocking { promise.await() })
        // No fail entry is expected, so a resolution skips the FailHandler, and the done handler
        // must run before the one added with addCallback.
        assertEquals(listOf("done card", "always SUCCESS"), events)
    }

    @Test
    fun aRejectionIsThrownByAwait() {
        val promise = deferred.Promise<String, IllegalStateException, Unit>()
        component.runAsync { promise.reject(IllegalStateException("invalid card")) }

        val error = assertThrows(IllegalStateException::class.java) { runBlocking { promise.await() } }
        assertEquals("invalid card", error.message)
    }
}
