/*
 * Bundles what the identification flow needs: shared preferences, a stream of user states, a
 * suspend login step yielding a play-card state, and a nullable refresh step.
 */
package app.identification2

import android.content.SharedPreferences
import app.onboarding.view.PlayCardUserInfo
import dk.brarono.sikkertspil.PlayCardState
import dk.brarono.sikkertspil.UserState
import kotlinx.coroutines.flow.Flow

class IdentificationDependencies(
  val preferences: SharedPreferences,
  val userStateFlow: Flow<UserState>,
  val loginUseCase: suspend (UserState) -> PlayCardState,
  val refreshUseCase: suspend () -> PlayCardUserInfo?,
)
