package dk.brarono.sikkertspil.identification

import android.content.SharedPreferences
import app.identification2.IdentificationDependencies
import dk.brarono.sikkertspil.UserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * The identification screen's states for each user state: the stored card first when a validation
 * flag is kept, then the validated card.
 */
internal class IdentificationScreenInteractor(
    sharedPreferences: SharedPreferences,
    userStateFlow: Flow<UserState>,
    playCardStateComponent: PlayCardStateAdapter,
    playCardStateValidator: LocalPlayCardAdapter
) {
    private val dependencies = IdentificationDependencies(
        sharedPreferences,
        userStateFlow,
        { userState -> playCardStateComponent(userState) },
        { playCardStateValidator() }
    )

    /**
     * Runs as long as it is collected; every new user state starts a new validation.
     */
    fun observeScreenState(): Flow<IdentificationScreenState> = channelFlow {
        IdentificationStateProducer(dependencies).produce(this)
    }
}
