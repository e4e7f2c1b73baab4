/*
 * Applies each SignupScreenState to the fragment: logged out clears loading, logging in sets it,
 * and pending navigates to identification.
 */
package dk.brarono.sikkertspil.signup

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import ds.danskespil.sikkertspil.R
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val fragment: SignupFragment) : FlowCollector<SignupScreenState> {
    override suspend fun emit(value: SignupScreenState) {
        when (value) {
            SignupScreenState.LoggedOutState -> fragment.loading.value = false
            SignupScreenState.LoggingInState -> fragment.loading.value = true
            // PendingState leaves loading at its last value. If it is emitted again after
            // navigation away, navigate throws and the exception is swallowed instead of crashing.
            SignupScreenState.PendingState -> try {
                fragment.findNavController()
                    .navigate(R.id.action_open_identification, Bundle(), null)
            } catch (e: IllegalArgumentException) {
                // The action is not reachable from the current destination
            }
        }
    }
}
