/*
 * Second network step for a signed-in user: given the card from the profile action, it requests
 * the retail user profile, and that listener persists and resolves the info.
 */
package app.onboarding.view

import deferred.Promise
import ds.shape.dk.pam.actions.user.PlayCard
import ds.shape.dk.pam.actions.user.RetailUserProfileAction
import java.io.IOException
import tasks.Task

/**
 * A [PlayCardUserProfileTask] requests the retail user profile for a loaded [PlayCard]
 * through [RetailUserProfileAction].
 */
internal class PlayCardUserProfileTask(
    private val promise: Promise<PlayCardUserInfo, PlayCardException, Void?>,
    private val provider: PlayCardRepository,
    private val userInfo: PlayCardUserInfo,
    private val playCard: PlayCard?
) : Task {

    override fun run() {
        // A null card passed on by PlayCardProfileListener ends the chain with
        // MissingPlayCardException.
        if (playCard == null) {
            promise.reject(PlayCardException.MissingPlayCardException)
        } else {
            try {
                RetailUserProfileAction.Builder()
                    .setRetailUserListener(RetailUserProfileListener(promise, provider, userInfo, playCard))
                    .build()
                    .execute()
            } catch (ex1: IOException) {
                // An IOException from building or executing the action rejects the promise as
                // StorageError, carrying the exception's message.
                promise.reject(PlayCardException.StorageError(ex1.message))
            }
        }
    }
}
