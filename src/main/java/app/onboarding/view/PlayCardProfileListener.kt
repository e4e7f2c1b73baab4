package app.onboarding.view

import deferred.Promise
import ds.shape.dk.pam.actions.user.PlayCard
import ds.shape.dk.pam.actions.user.PlayCardProfileAction
import java.io.IOException

/**
 * A [PlayCardProfileListener] listens for the return of information from the [PlayCardProfileAction].
 * If it is successful it triggers an execution of [PlayCardUserProfileTask] to further fetch user data.
 */
internal class PlayCardProfileListener(
    private val provider: PlayCardRepository,
    private val promise: Promise<PlayCardUserInfo, PlayCardException, Void?>,
    private val userInfo: PlayCardUserInfo
) : PlayCardProfileAction.PlayCardListener {

    override fun onPlayCardFailed(e: IOException) {
        promise.reject(PlayCardException.NetworkError(e.message))
    }

    override fun onPlayCardSuccess(card: PlayCard?) {
        provider.runAsync(PlayCardUserProfileTask(promise, provider, userInfo, card))
    }
}
