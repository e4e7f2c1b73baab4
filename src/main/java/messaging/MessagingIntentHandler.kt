package messaging

import android.content.Intent
import java.util.concurrent.CompletableFuture

/**
 * Hands intents to the messaging service.
 */
class MessagingIntentHandler {

    /**
     * An [intent] handed to the service; [completion] completes once the service has processed it, or gave up.
     */
    class PendingIntentTask(@JvmField val intent: Intent) {
        @JvmField
        val completion = CompletableFuture<Any?>()
    }
}
