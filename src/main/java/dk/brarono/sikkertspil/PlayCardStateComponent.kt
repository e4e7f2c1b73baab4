/*
 * Turns a session state into a play-card state by fetching card user info from the identification
 * cache and then reading that cache's play-ID state. Logged-in users fetch with their own details,
 * other signed-out states fetch as a guest, and pending skips the fetch. Each returned state
 * either sets or clears the tracked card number. getLocalPlayCard separately returns the stored
 * card or null.
 */
package dk.brarono.sikkertspil

import app.config.UserSessionConfiguration
import app.identification.RetailCustomerIdentificationConfiguration
import app.onboarding.view.PlayCardException
import app.onboarding.view.PlayCardOperations
import app.onboarding.view.PlayCardStateViewModel
import app.onboarding.view.PlayCardUserInfo
import app.user.PlayCardStateSource
import com.google.android.gms.internal.ads.NonFatalErrorReporter
import dk.brarono.games.retail_customer_identification.validation.RetailCustomerPlayCardValidationResponse
import dk.brarono.sikkertspil.tracking.Tracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import promise.await

class PlayCardStateComponent(
    private val retailCustomerIdentificationConfiguration: RetailCustomerIdentificationConfiguration,
    private val userConfiguration: UserSessionConfiguration,
) : PlayCardStateSource {
    /**
     * Cast once at construction: a cache that does not implement PlayCardOperations makes the
     * constructor throw, and a cache replaced later is not seen by this field.
     */
    private val playCardValidator: PlayCardOperations =
        retailCustomerIdentificationConfiguration.cache as PlayCardOperations

    override suspend fun getLocalPlayCard(): PlayCardUserInfo? = withContext(Dispatchers.IO) {
        try {
            // Only an invalid-card exception is handled here; other fetch failures propagate to
            // the caller.
            playCardValidator.fetchUserInfo(PlayCardStateViewModel.UserState.GuestState).await()
        } catch (e: PlayCardException.InvalidPlayCardException) {
            // An invalid stored card is dropped from the session and local storage.
            NonFatalErrorReporter.report(e)
            userConfiguration.sessionConfig.playCardInvalidated = true
            val identification = retailCustomerIdentificationConfiguration
            identification.localStorage.clear()
            val identificationValidator =
                identification.cache as PlayCardOperations
            // Reads the cache property again, so it clears whatever cache the configuration holds
            // now.
            identificationValidator.clear()
            return@withContext null
        }
    }

    override suspend fun validatePlayCard(state: UserState): PlayCardState {
        return when (state) {
            UserState.LoggingIn,
            is UserState.LoggedOut, UserState.Error -> checkForLocalPlayCard()

            // A signed-in player's card is fetched from the portal, which stores it as the local card.
            is UserState.LoggedIn -> with(state.user) {
                // Only the user's own fields are passed; a null userName becomes an empty string.
                checkForLocalPlayCard(PlayCardStateViewModel.UserState.User(
                    PlayCardUserInfo(id, firstName, lastName, userName.orEmpty(), isRetailAccount, hasWagerLimits, "", "", null)
                ))
            }

            UserState.Pending -> {
                // Pending never fetches, so tracking is cleared and an empty active state is
                // returned.
                Tracking.setPlayCardData(null)
                PlayCardState.PlayCardActive.PlayCardEmpty
            }
        }
    }

    internal suspend fun checkForLocalPlayCard(state: PlayCardStateViewModel.UserState = PlayCardStateViewModel.UserState.GuestState): PlayCardState {
        return try {
            fetchValidatedPlayCard(state)
        } catch (e: PlayCardException) {
            // Any play-card failure, including an invalid card, ends as idle with tracking
            // cleared; other exception types still propagate.
            NonFatalErrorReporter.report(e)
            Tracking.setPlayCardData(null)
            PlayCardState.PlayCardIdle
        }
    }

    internal suspend fun fetchValidatedPlayCard(state: PlayCardStateViewModel.UserState): PlayCardState {
        val userInfo = withContext(Dispatchers.IO) {
            playCardValidator.fetchUserInfo(state).await()
        }
        // Runs only after a successful fetch, so a failed fetch leaves tracking for the caller's
        // catch to clear.
        Tracking.setPlayCardData(Tracking.PlayCardData(userInfo.cardNumber))
        val playIdState = playCardValidator.getPlayIDState()
        // A blocked play ID yields PlayCardResult; every other state yields
        // PlayCardActiveWithInfo, both carrying the fetched info.
        return when (playIdState) {
            RetailCustomerPlayCardValidationResponse.PlayCardState.Blocked ->
                PlayCardState.PlayCardActive.PlayCardResult(userInfo)
            else -> PlayCardState.PlayCardActive.PlayCardActiveWithInfo(
                userInfo
            )
        }
    }
}
