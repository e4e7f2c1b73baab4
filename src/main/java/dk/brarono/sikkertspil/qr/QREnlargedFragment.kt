/*
 * Shows an enlarged QR code, passed in the navigation arguments, in a full-screen dialog with a
 * transparent background. onCreateView binds a QRCodeImage holding the code and a dismiss lambda
 * that pops the back stack. onStart stretches the window to the screen, and onResume records a
 * screen view.
 */
package dk.brarono.sikkertspil.qr

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.QrBinding
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import app.qrscanner.QRCodeImage
import app.qrscanner.QREnlargedFragmentArgs

@Instrumented
class QREnlargedFragment : DialogFragment(), TraceFieldInterface {

    /**
     * Resolved on first access in onCreateView.
     */
    private val argsLazy by navArgs<QREnlargedFragmentArgs>()

    // The trace is not kept; onCreateView enters its trace without a parent.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with exitMethod before the return.
        TraceMachine.enterMethod(null, "QREnlargedFragment#onCreateView", null)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Inflate the layout for this fragment
        val binding = QrBinding.inflate(layoutInflater, null, false)

        val args = argsLazy
        // Passed to the view model so a control in the layout can close the dialog by popping the
        // back stack.
        val dismiss: () -> Unit = { findNavController().popBackStack() }
        binding.setQrViewModel(QRCodeImage(args.qrCode, dismiss))

        val root = binding.root
        TraceMachine.exitMethod()
        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to this dialog records another screen view.
        Tracking.trackEvent(TrackingEvent.ScreenView.PlayCard.EnlargenedQrCode)
    }

    // Let the dialog fill the whole screen
    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so it sizes the dialog's window only once the dialog is
        // showing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
