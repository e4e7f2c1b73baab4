/*
 * Dialog fragment that shows the service-status subscription popup. Its action argument and its
 * dependencies are resolved lazily. The view model is built from both on first access in
 * onCreateView, with a DismissCallback so the view model can close this dialog. onStart makes the
 * dialog full-width with wrapped height and a transparent background, inset by
 * PopupDimens.popupMargin on the left and right.
 */
package pelvabex

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.bindings.DetailBindingBase
import app.fragment.ActionArgument
import app.fragment.ConfigProviderLoader
import app.popup.PopupServiceStatusAction
import app.popup.PopupServiceStatusDependencies
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
internal class ServiceStatusPopupFragment : DialogFragment() {
    private val statusLazy = lazy(ActionArgument<PopupServiceStatusAction>(this))

    private val interruptionLazy = lazy(ConfigProviderLoader<PopupServiceStatusDependencies>(this))

    private val viewModelLazy = lazy {
        PopupSubscriptionViewModel(
                lifecycle = this.lifecycle,
                serviceInterruption = statusLazy.value.serviceInterruption,
                serviceStatusInteractor = interruptionLazy.value.serviceStatusInteractor,
                onDismissed = DismissCallback(this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The trace must be entered before inflation so that exitMethod below has a matching
        // entry. A NoSuchFieldError leads to another attempt.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PopupServiceStatusFragment#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                // retried until the trace is entered
            }
        }
        val binding = DetailBindingBase.inflate(inflater, container, false).apply {
            // This first access builds the view model, which in turn resolves both lazy inputs.
            setViewModel(viewModelLazy.value)
            // Using viewLifecycleOwner ties binding updates to the view's lifetime rather than the
            // fragment's.
            lifecycleOwner = viewLifecycleOwner
        }
        val root = binding.root
        TraceMachine.exitMethod()
        return root
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        // If the dialog or its window is null, no layout or background is applied.
        dialog?.window?.apply {

            setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            val paddingDp = PopupDimens.popupMargin
            val back = ColorDrawable(Color.TRANSPARENT)
            // Only the left and right edges are inset, so the full-width window shows popupMargin
            // on each side.
            val padInsetDrawable = InsetDrawable(back, paddingDp, 0, paddingDp, 0)
            setBackgroundDrawable(padInsetDrawable)
        }
    }
}
