/*
 * Binds a terms row to an ActionButtonItem; the row has a close button, a call-to-action button
 * and an action button. setItem stores the item, sets dirty bit 0 and requests a rebind.
 * executeBindings takes and clears the bits under lock and copies the item's labels, icon, tint
 * and visibility into the views. On a full invalidation it also attaches three
 * ClickCallbackListener instances. Each listener reports its source id to
 * _internalCallbackOnClick, which reads the current item at click time and runs the matching
 * lambda.
 */
package app.databinding

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adapters.BindingAdapters
import app.callback.ClickCallbackListener
import app.onboarding.view.ActionButtonItem
import app.ui.ImageSpec
import app.ui.TextColor
import app.ui.UiText
import app.ui.bindImage
import ds.danskespil.sikkertspil.R

class TermsButtonsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ButtonRowBinding(
    bindingComponent,
    view,
    bindings[4] as TextView,
    bindings[1] as AppCompatImageButton,
    bindings[7] as View,
    bindings[2] as ImageView,
    bindings[6] as AppCompatButton,
    bindings[3] as TextView
), ClickCallbackListener.Listener {

    /**
     * Nine slots are mapped. The divider and linButton ids go to indexes 7 and 8, beyond the views
     * passed to ButtonRowBinding.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) :
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds))

    // Bit 0: the model changed, bit 1: every binding has to be applied again.
    private var mDirtyFlags: Long = -1

    val ctaButton: AppCompatButton

    private val primaryClickListener: ClickCallbackListener

    private val secondaryClickListener: ClickCallbackListener

    private val tertiaryClickListener: ClickCallbackListener

    init {
        titleView.tag = null
        closeButton.tag = null
        iconView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        ctaButton = bindings[5] as AppCompatButton
        ctaButton.tag = null
        actionButton.tag = null
        messageView.tag = null
        setRootTag(view)
        // Ids 1, 2 and 3 select onClick, onSecondaryClick and onLongClick in
        // _internalCallbackOnClick, so the order of creation does not matter.
        tertiaryClickListener = ClickCallbackListener(this, 3)
        primaryClickListener = ClickCallbackListener(this, 1)
        secondaryClickListener = ClickCallbackListener(this, 2)
        invalidateAll()
    }

    /**
     * mItem is read at click time, so a click after setItem reaches the new item even before a
     * rebind. With no item, or with a null lambda, the click does nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View) {
        when (sourceId) {
            1 -> mItem?.onClick?.invoke()
            2 -> mItem?.onSecondaryClick?.invoke()
            3 -> mItem?.onLongClick?.invoke()
        }
    }

    override fun setItem(viewModel: ActionButtonItem?) {
        this.mItem = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, localFieldLocalFieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var flags = synchronized(this) {
            val dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
            dirtyFlags
        }
        val model = this.mItem
        var title: UiText? = null
        var cpimgSpec: ImageSpec? = null
        var subtitle: UiText? = null
        var btnCtaLabel: UiText? = null
        var cpimgSpecCpimgIconBackgroundColor: TextColor? = null
        var btnActionButtonLabel: UiText? = null
        var closeButtonVisi: Int = 0
        var modelVisibility: Int = 0

        // With a null model every label stays null, hasAction stays false and modelVisibility
        // stays 0, which is View.VISIBLE. The close button is then hidden and the action button
        // shows with no text.
        if ((flags and 3L) != 0L) {
            var hasAction = false
            if (model != null) {
                hasAction = model.hasAction
                cpimgSpecCpimgIconBackgroundColor = model.iconBackgroundColorResource
                cpimgSpec = model.icon
                btnCtaLabel = model.descriptionLabel
                btnActionButtonLabel = model.forgotPINCodeButtonLabel
                title = model.titleLabel
                modelVisibility = model.visibility
                subtitle = model.subtitleLabel
            }
            if (hasAction) {
                flags = flags or 8L
            } else {
                flags = flags or 4L
            }
            // Example: hasAction true makes the close button View.VISIBLE; false makes it
            // View.GONE, which also takes it out of the layout.
            closeButtonVisi = if (hasAction) View.VISIBLE else View.GONE
        }

        if ((flags and 3L) != 0L) {
            BindingAdapters.setUiText(titleView, title)
            closeButton.visibility = closeButtonVisi
            iconView.bindImage(cpimgSpec)
            // The tint is written only when a colour is given; otherwise the icon keeps whatever
            // tint it already had.
            if (cpimgSpecCpimgIconBackgroundColor != null) {
                iconView.backgroundTintList = ColorStateList.valueOf(
                    androidx.navigation.fragment.TextColorBindingAdapters.resolveColor(iconView, cpimgSpecCpimgIconBackgroundColor)
                )
            }
            // Labels are routed by this code, not by their names: ctaButton shows subtitleLabel,
            // actionButton shows descriptionLabel and messageView shows forgotPINCodeButtonLabel.
            BindingAdapters.setUiText(ctaButton, subtitle)
            BindingAdapters.setUiText(actionButton, btnCtaLabel)
            actionButton.visibility = modelVisibility
            BindingAdapters.setUiText(messageView, btnActionButtonLabel)
        }
        // Listeners are attached only on a full invalidation. Item changes never need this,
        // because the listeners read mItem when clicked.
        if ((flags and 2L) != 0L) {
            closeButton.setOnClickListener(primaryClickListener)
            ctaButton.setOnClickListener(secondaryClickListener)
            actionButton.setOnClickListener(tertiaryClickListener)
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

    /**
     * Only id 7 is accepted and passed on to setItem; other ids return false, so the caller can
     * tell the variable does not belong to this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (7 == variableId) {
            setItem(variable as ActionButtonItem?)
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.divider, 7)
            put(R.id.linButton, 8)
        }
    }
}
