/*
 * Turns each user state from the dependencies' flow into identification screen states and sends
 * them to a producer channel. For each state, the emitter first sends an early answer built from
 * the stored validation flag and a refreshed card, but only when a flag was stored before. It then
 * runs the login use case. In a coroutine launched in the producer scope, it stores the new flag
 * and sends the final state. The flag stored for one login is the flag the next emission reads, so
 * each login result shapes the early answer for the one after it.
 */
package dk.brarono.sikkertspil.identification

import com.google.android.gms.internal.ads.PreferenceWriter
import dk.brarono.sikkertspil.PlayCardState
import dk.brarono.sikkertspil.UserState
import app.identification2.IdentificationDependencies
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class IdentificationStateProducer(
    private val interactor: IdentificationDependencies
) {

    /**
     * Suspends for as long as the user state flow runs. One emitter handles every value in turn,
     * because collect waits for each emit to return.
     */
    suspend fun produce(scope: ProducerScope<IdentificationScreenState>) {
        interactor.userStateFlow.collect(IdentificationStateEmitter(interactor, scope))
    }

    class IdentificationStateEmitter(
        private val interactor: IdentificationDependencies,
        private val scope: ProducerScope<IdentificationScreenState>
    ) : FlowCollector<UserState> {

        override suspend fun emit(value: UserState) {
            // The key is absent until a login result has been stored, so the first emission skips
            // the early answer and waits for the login use case.
            if (interactor.preferences.contains("KEY_PLAY_ID_VALIDATION_STATE")) {
                val playCardUserInfo = interactor.refreshUseCase()
                if (playCardUserInfo != null) {
                    // The flag is true only if the last stored login gave a PlayCardResult. For
                    // example, a kept true flag and a refreshed card send UserInfoWithFlag(true,
                    // card).
                    scope.trySend(
                        IdentificationScreenState.UserInfoWithFlag(
                            interactor.preferences.getBoolean(
                                "KEY_PLAY_ID_VALIDATION_STATE",
                                false
                            ), playCardUserInfo
                        )
                    )
                } else if (value != UserState.Pending && value !is UserState.LoggedIn) {
                    // A signed-in or pending profile without a kept card waits for the login call
                    // below, which fetches its card or finds it has none.
                    scope.trySend(
                        IdentificationScreenState.NoUserInfo
                    )
                }
            }


            // This runs after the early answer, so one user state can give the screen two states:
            // the kept one first, then the fresh one.
            val playCardState = interactor.loginUseCase(value)

            // The preference write and the final send run in a child coroutine of the producer
            // scope. emit returns without waiting for them, so the collector can take the next
            // user state in the meantime.
            scope.launch {
                // Store whether PlayVerified or not for future requests
                PreferenceWriter.putBoolean(
                    interactor.preferences,
                    "KEY_PLAY_ID_VALIDATION_STATE",
                    playCardState is PlayCardState.PlayCardActive.PlayCardResult
                )

                // Branches are checked top to bottom and the first match wins. An empty card maps
                // to NotVerified, and any result that matches none of the three maps to
                // NoUserInfo.
                val playCardScreenState = when {

                    playCardState is PlayCardState.PlayCardActive.PlayCardActiveWithInfo -> {
                        IdentificationScreenState.UserInfoWithState(value, playCardState.playCardUserInfo)
                    }

                    playCardState == PlayCardState.PlayCardActive.PlayCardEmpty -> {
                        IdentificationScreenState.NotVerified
                    }

                    playCardState is PlayCardState.PlayCardActive.PlayCardResult -> {
                        IdentificationScreenState.VerifiedUserInfo(playCardState.playCardUserInfo)
                    }

                    else -> {
                        IdentificationScreenState.NoUserInfo
                    }
                }

                // trySend does not suspend. It reports a full or closed channel through its return
                // value instead.
                scope.trySend(playCardScreenState)
            }
        }
    }
}
