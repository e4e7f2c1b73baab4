/*
 * Custom layout that shows the compliance header, chosen from the global PAM config when the view
 * is built. If the header is on, it inflates the layout that matches the style and hands both
 * layouts the same view model through data binding. If it is off, it hides itself and inflates
 * nothing. The window attach and detach callbacks drive the view model's login-timer lifecycle.
 */
package ds.shape.dk.pam.ui.complianceheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.R
import ds.shape.dk.pam.databinding.DsShapeDkPamComplianceHeaderBinding
import ds.shape.dk.pam.databinding.DsShapeDkPamComplianceHeaderTextLinksOnlyBinding

public class ComplianceHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily on first use, after init has inflated the children. It is null when the
     * header is disabled, because nothing was inflated.
     */
    private val disclaimerContainer by lazy {
        findViewById<View>(R.id.disclaimerContainer)
    }

    /**
     * Declared above init on purpose: property initialisers and init blocks run in source order,
     * so the bindings below need this instance to exist already.
     */
    private val viewModel = ComplianceHeaderViewModel()

    init {
        // Read once at construction, so config changes made later do not switch the layout of an
        // existing view.
        val config = PAM.getComplianceHeaderConfig()
        if (config.isHeaderEnabled) {
            // The sealed style makes this when exhaustive, so a new style object needs its own
            // branch here.
            when(config.complianceHeaderStyle) {
                ComplianceHeaderStyle.Default, ComplianceHeaderStyle.Casino -> {
                    (DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(context), R.layout.ds_shape_dk_pam_compliance_header, this, true, null
                    ) as DsShapeDkPamComplianceHeaderBinding).apply {
                        complianceVewModel = viewModel
                    }
                }
                ComplianceHeaderStyle.TextLinksOnly -> {
                    (DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(context), R.layout.ds_shape_dk_pam_compliance_header_text_links_only,
                        this, true, null
                    ) as DsShapeDkPamComplianceHeaderTextLinksOnlyBinding).apply {
                        complianceVewModel = viewModel
                    }
                }
            }
        } else {
            // GONE takes no layout space. Attach callbacks still reach the view model, which
            // itself checks isHeaderEnabled before starting anything.
            visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.onAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.onDetached()
    }

    /**
     * Has no effect when the header is disabled, since the container lookup then returns null.
     */
    public fun setDisclaimerContainerBackgroundColor(color: Int) {
        disclaimerContainer?.setBackgroundColor(color)
    }
}
