/*
 * Failure types for play card lookups: two singletons without a message for absent or invalid
 * cards, and two that carry an underlying error message.
 */
package app.onboarding.view

import java.io.IOException

internal sealed class PlayCardException : IOException() {
    object MissingPlayCardException : PlayCardException()
    object InvalidPlayCardException : PlayCardException()
    data class NetworkError(override val message: String?) : PlayCardException()
    data class StorageError(override val message: String?) : PlayCardException()
}
