/*
 * Runs on the repository's async component and settles a user info Promise according to UserState.
 * Guests get the info stored under the repository's key. A User starts the play card profile
 * request, and its listener continues the chain.
 */
package app.onboarding.view

import com.adjust.sdk.StoreEntry
import deferred.Promise
import ds.shape.dk.pam.actions.user.PlayCardProfileAction
import tasks.Task

internal class PlayCardUserStateTask(
    private val userState: PlayCardStateViewModel.UserState,
    private val owner: PlayCardRepository,
    private val promise: Promise<PlayCardUserInfo, PlayCardException, Void?>
) : Task {

    override fun run() {
        when {
            // Missing stored data rejects with InvalidPlayCardException. Any thrown exception,
            // including a failed cast or JSON parse, rejects with StorageError.
            userState == PlayCardStateViewModel.UserState.GuestState -> {
                try {
                    with(StoreEntry.forKey(owner.context, owner.storageKey)) {
                        if (store.backend.contains(context, key)) {
                            promise.resolve(owner.gson.fromJson(read() as String, PlayCardUserInfo::class.java))
                        } else {
                            promise.reject(PlayCardException.InvalidPlayCardException)
                        }
                    }
                } catch (ex1: Exception) {
                    promise.reject(PlayCardException.StorageError(ex1.message))
                }
            }
            // Exceptions from this action are not caught here, unlike in the guest branch.
            userState is PlayCardStateViewModel.UserState.User -> {
                PlayCardProfileAction.Builder()
                    .setPlayCardListener(PlayCardProfileListener(owner, promise, userState.playCardUserInfo))
                    .build()
                    .execute()
            }
        }
    }
}
