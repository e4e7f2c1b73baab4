package app.onboarding.view

import deferred.Promise
import ds.shape.dk.pam.actions.user.PlayCard
import ds.shape.dk.pam.actions.user.RetailUser
import ds.shape.dk.pam.actions.user.RetailUserProfileAction
import java.io.IOException

/**
 * A [RetailUserProfileListener] listens for the return of information from the [RetailUserProfileAction].
 * If it is successful it includes [RetailUser] as well as user and card info in a [PlayCardUserInfo] object.
 */
internal class RetailUserProfileListener(
    private val promise: Promise<PlayCardUserInfo, PlayCardException, Void?>,
    private val provider: PlayCardRepository,
    private val userInfo: PlayCardUserInfo,
    private val playCard: PlayCard
) : RetailUserProfileAction.RetailUserListener {

    override fun onError(exception: IOException) {
        // The retail user could not be loaded; the play card info is still stored and returned, without birthday.
        val userInfo = PlayCardRepository.persistUserInfo(provider, userInfo, playCard, null)
        promise.resolve(userInfo)
    }

    override fun onSuccess(retailUser: RetailUser) {
        val userInfo = PlayCardRepository.persistUserInfo(provider, userInfo, playCard, retailUser)
        promise.resolve(userInfo)
    }
}
