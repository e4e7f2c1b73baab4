/*
 * Stores play card user info as JSON under one storage key and fetches it asynchronously.
 * fetchUserInfo queues PlayCardUserStateTask, which either reads the stored JSON or starts the
 * profile request chain that ends in persistUserInfo. That task side settles the returned Promise.
 * getPlayIDState delegates to the injected source and publishes the result to the app's visibility
 * facade before returning it.
 */
package app.onboarding.view

import android.content.Context
import com.adjust.sdk.StoreEntry
import com.google.gson.Gson
import deferred.AsyncComponent
import dk.brarono.sikkertspil.SikkertSpilApp
import deferred.Promise
import ds.shape.dk.pam.actions.user.PlayCard
import ds.shape.dk.pam.actions.user.RetailUser
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse

internal class PlayCardRepository(
    applicationContext: Context,
    internal val stateFetcher: PlayIdStateSource,
) : AsyncComponent(null), PlayCardOperations {

    val context = applicationContext

    val gson by lazy { Gson() }
    /**
     * PlayCardUserStateTask reads this key, persistUserInfo writes it and clear deletes it.
     */
    val storageKey = "playCard"

    override suspend fun getPlayIDState(): RetailCustomerPlayCardValidationResponse.PlayCardState {
        return stateFetcher.getPlayIDState().also { SikkertSpilApp.instance.playIdVisibilityFacade.setPlayIdState(it) }
    }

    override fun clear() {
        with(StoreEntry.forKey(context, storageKey)) { store.backend.delete(this@PlayCardRepository.context, key) }
    }

    override fun fetchUserInfo(userState: PlayCardStateViewModel.UserState): Promise<PlayCardUserInfo, PlayCardException, Void?> {
        val promise = Promise<PlayCardUserInfo, PlayCardException, Void?>()
        // The promise is returned unsettled; PlayCardUserStateTask or a listener further down the
        // chain resolves or rejects it.
        runAsync(PlayCardUserStateTask(userState, this, promise))
        return promise
    }

    companion object {
        fun persistUserInfo(provider: PlayCardRepository, userInfo: PlayCardUserInfo, playCard: PlayCard, retailUser: RetailUser?): PlayCardUserInfo {
            val newUserInfo = PlayCardUserInfo(
                id = userInfo.id,
                firstName = userInfo.firstName,
                lastName = userInfo.lastName,
                userName = userInfo.userName,
                isRetailAccount = userInfo.isRetailAccount,
                hasWagerLimits = userInfo.hasWagerLimits,
                cardNumber = playCard.cardNumber,
                barcodeNumber = playCard.barcodeNumber,
                age = userInfo.age
            )
            // This overwrites the age copied above, so a null retailUser stores a null age even if
            // userInfo had one.
            newUserInfo.age = retailUser?.birthday
            with(StoreEntry.forKey(provider.context, provider.storageKey)) {
                write(provider.gson.toJson(newUserInfo))
            }
            return newUserInfo
        }
    }
}
