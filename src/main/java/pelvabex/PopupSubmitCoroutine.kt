/*
 * Runs one submit for a popup subscription state. It resets the button and progress fields, stores
 * whether the current input passes isValidSubscriberInput, and then calls the interactor on the IO
 * dispatcher. SubscribedState uses getServiceStatusUpdate and every other state uses
 * getServiceInterruption, both keyed by the interruption id and subscriptionId. The outcome ends
 * in setSuccess or setError on the same state.
 */
package pelvabex

import app.ui.UiText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PopupSubmitCoroutine(
    private val state: PopupSubscriptionState,
    private val subscriptionId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // These fields are cleared before the request, so the UI shows the reset values while the
        // IO call runs.
        state.buttonStatus.set(0)
        state.progressVisibility.set(0)
        state.buttonTitle.set(UiText.StyledText.StyledString(""))
        val valid = PopupSubscriptionState.isValidSubscriberInput(state.inputValue.get())
        state.inputValid.set(valid)

        // The interruption and interactor are read inside the IO block, so their values at that
        // moment are used.
        val result = withContext(Dispatchers.IO) {
            val currentInterruption = state.serviceInterruption
            val currentInteractor = state.interactor

            when (state) {
                is PopupSubscriptionState.SubscribedState -> currentInteractor.getServiceStatusUpdate(
                    currentInterruption.interruptionId,
                    subscriptionId
                )
                else -> currentInteractor.getServiceInterruption(
                    currentInterruption.interruptionId,
                    subscriptionId
                )
            }
        }

        // Only isSuccess is checked; any other outcome goes to setError.
        if (result.isSuccess) {
            state.setSuccess()
        } else {
            state.setError()
        }
    }
}
