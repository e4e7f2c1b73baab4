/*
 * Binds a play card layout to an ItemModel variable. The constructor pulls eight views out of the
 * inflated hierarchy: five go to CardBinding, and the root and the QR code view stay here.
 * setVariable and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the same lock and writes the views, always with fixed values:
 * null texts, image and QR data, and zero bottom padding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adapters.BindingAdapters
import app.callback.ClickCallbackListener
import app.onboarding.view.ItemModel
import app.ui.bindImage
import dk.brarono.games.retail_customer_identification.playcard.PlayCardAvailableView
import ds.danskespil.sikkertspil.R

class PlayCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : CardBinding(
    bindingComponent,
    view,
    bindings[6] as TextView,
    bindings[2] as ImageView,
    bindings[4] as TextView,
    bindings[5] as TextView,
    bindings[3] as TextView
), ClickCallbackListener.Listener {

    /**
     * mapBindings fills eight slots, and any view whose id is listed in sViewsWithIds is placed at
     * the mapped index, so the QR code view lands at index 7.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds))

    // Bit 0: the model changed, bit 1: every binding has to be applied again.
    private var mDirtyFlags: Long = -1

    val rootLayout: ConstraintLayout

    val qrCodeView: PlayCardAvailableView

    private val clickListener: ClickCallbackListener

    /**
     * Each bound view's tag is cleared before setRootTag ties this binding to the root view.
     */
    init {
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        qrCodeView = bindings[7] as PlayCardAvailableView
        qrCodeView.tag = null
        titleView.tag = null
        iconView.tag = null
        subtitleView.tag = null
        timeView.tag = null
        statusView.tag = null
        setRootTag(view)
        // Source id 1 comes back to _internalCallbackOnClick, which ignores it.
        clickListener = ClickCallbackListener(this, 1)
        // This replaces the initial -1 with 2, so the first executeBindings runs both blocks.
        invalidateAll()
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View) {
        // The item has no click action; the listener only makes the title clickable.
    }

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, localFieldLocalFieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        // Flags are read and reset in one synchronized step, so a setVariable that runs during
        // this pass keeps its bit for the next pass.
        val flags = synchronized(this) {
            val dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags
        }

        // Either bit triggers this block. After setVariable the flags are 1, and 1 and 3 gives 1,
        // so content is rewritten but the click listener is not attached again.
        if ((flags and 3L) != 0L) {
            BindingAdapters.setTopPadding(0, rootLayout)
            rootLayout.setPadding(rootLayout.paddingLeft, rootLayout.paddingTop, rootLayout.paddingRight, 0)
            qrCodeView.setEncodedData(null)
            BindingAdapters.setUiText(titleView, null)
            bindImage(iconView, null)
            BindingAdapters.setUiText(subtitleView, null)
            BindingAdapters.setUiText(timeView, null)
            BindingAdapters.setUiText(statusView, null)
        }
        // Only a full invalidation (bit 1) attaches the click listener, and once is enough because
        // the listener object never changes.
        if ((flags and 2L) != 0L) {
            titleView.setOnClickListener(clickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only id 7 is accepted. It stores the model, sets bit 0 and schedules a rebind; any other
        // id returns false.
        if (7 == variableId) {
            mModel = variable as ItemModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(7)
            super.requestRebind()
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.playcard_qr_code, 7)
        }
    }
}
