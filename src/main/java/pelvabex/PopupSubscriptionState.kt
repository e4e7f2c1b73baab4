/*
 * Holds observable UI state for a subscribe or unsubscribe popup, with one sealed subclass per
 * mode. The base initializers test the runtime subclass to pick the title, description and default
 * button text. setError and setSuccess show a failure or success button for 1.5 s, then call
 * updateState to restore the default button and recompute inputValid, unless progress has become
 * visible in the meantime. isValidSubscriberInput accepts trimmed text that matches the platform
 * email or phone pattern.
 */
package pelvabex

import android.util.Patterns
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleCoroutineScope
import app.popup.ServiceStatusInteractor
import app.model2.ServiceInterruption
import app.subscription.SubscriberChannel
import app.ui.UiText
import ds.danskespil.sikkertspil.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

internal sealed class PopupSubscriptionState(
    @JvmField val scope: LifecycleCoroutineScope,
    val interactor: ServiceStatusInteractor,
    val serviceInterruption: ServiceInterruption,
    @JvmField val onAction: () -> Unit
) {

    @JvmField val inputValue = ObservableField<String>()
    /**
     * Holds an attribute resource id that selects the button look. updateState writes 0 to return
     * to the default look.
     */
    @JvmField val buttonStatus: ObservableInt = ObservableInt()
    @JvmField val inputValid = ObservableBoolean(false)
    /**
     * Starts GONE. setError and setSuccess restore the default state only while it is not VISIBLE.
     */
    @JvmField val progressVisibility = ObservableInt(View.GONE)
    /**
     * Set to true only during the success display in setSuccess.
     */
    val isLoading = AtomicBoolean(false)

    /**
     * Each when here is exhaustive over the two sealed subclasses. A new subclass needs a branch
     * here, in titleRes, in descriptionRes and in updateState.
     */
    @JvmField val buttonTitle: ObservableField<UiText> =
            ObservableField(
                    when (this) {
                        is SubscribedState -> UiText.StyledText.StyledResource(
                                R.string.ds_service_status_subscribe_button_title
                        )
                        is UnsubscribedState -> UiText.StyledText.StyledResource(
                                R.string.ds_service_status_unsubscribe_button_title
                        )
                    }
            )

    @JvmField val titleRes: UiText.StyledText.StyledResource = when (this) {
        is SubscribedState -> UiText.StyledText.StyledResource(R.string.ds_service_status_subscribe_title)
        is UnsubscribedState -> UiText.StyledText.StyledResource(R.string.ds_service_status_unsubscribe_title)
    }
    @JvmField val descriptionRes = when (this) {
        is SubscribedState -> UiText.StyledText.StyledResource(R.string.ds_service_status_subscribe_description)
        is UnsubscribedState -> UiText.StyledText.StyledResource(R.string.ds_service_status_unsubscribe_description)
    }

    class SubscribedState(
        scope: LifecycleCoroutineScope,
        serviceStatusInteractor: ServiceStatusInteractor,
        serviceInterruption: ServiceInterruption,
        doDismiss: () -> Unit

    ) : PopupSubscriptionState(scope, serviceStatusInteractor, serviceInterruption, doDismiss)

    class UnsubscribedState(
        scope: LifecycleCoroutineScope,
        serviceStatusInteractor: ServiceStatusInteractor,
        serviceInterruption: ServiceInterruption,
        doDismiss: () -> Unit
    ) : PopupSubscriptionState(scope, serviceStatusInteractor, serviceInterruption, doDismiss)


    suspend fun setError() {
        progressVisibility.set(View.GONE)
        buttonStatus.set(R.attr.ds_service_status_submit_button_status_fail)
        buttonTitle.set(UiText.StyledText.StyledResource(R.string.ds_service_status_failed_button_title))
        /**
         * The 1500 ms wait suspends the caller, so the failure look stays visible before the check
         * below.
         */
        withContext(Dispatchers.Default) { delay(1500) }
        /**
         * If progress became visible during the wait, the default state is not restored over it.
         */
        if (progressVisibility.get() != View.VISIBLE) updateState()
    }

    suspend fun setSuccess() {
        progressVisibility.set(View.GONE)
        isLoading.set(true)
        // The input is cleared before the wait, so the field is empty while the success title
        // shows.
        inputValue.set("")
        // Each subclass gets its own success text. The else branch covers UnsubscribedState.
        val successMessage = if (this is SubscribedState) R.string.ds_service_status_subscribe_success_button_title
        else R.string.ds_service_status_unsubscribe_success_button_title
        buttonTitle.set(UiText.StyledText.StyledResource(successMessage))
        buttonStatus.set(R.attr.ds_service_status_submit_button_status_success)
        withContext(Dispatchers.Default) { delay(1500) }
        // isLoading is cleared when the wait ends, before the default state is restored.
        isLoading.set(false)
        if (progressVisibility.get() != View.VISIBLE) updateState()
    }

    companion object {

        @JvmStatic
        fun isValidSubscriberInput(sequence: CharSequence?): Boolean {
            return runCatching {
                val text = sequence?.trim()?.toString().orEmpty()
                when {
                    Patterns.EMAIL_ADDRESS.matcher(text).matches() -> SubscriberChannel.EMAIL
                    Patterns.PHONE.matcher(text).matches() -> SubscriberChannel.SMS
                    else -> throw IllegalArgumentException("your value:{$text} for the subscriber should be either an email or a phone number")
                }
            }.isSuccess
        }
    }


    fun updateState() {
        // Writing 0 clears the success or failure attribute set by setError or setSuccess.
        buttonStatus.set(0)
        buttonTitle.set(
                when (this) {
                    is SubscribedState -> UiText.StyledText.StyledResource(
                            R.string.ds_service_status_subscribe_button_title
                    )
                    is UnsubscribedState -> UiText.StyledText.StyledResource(
                            R.string.ds_service_status_unsubscribe_button_title
                    )
                }
        )
        // Only this method changes inputValid, so it reflects the input as of the last updateState
        // call.
        inputValid.set(isValidSubscriberInput(inputValue.get()))
    }
}
