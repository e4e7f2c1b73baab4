/*
 * Binds a TalviFenConfig to a terms view made of a primary button, a title, a subtitle and a
 * divider, all passed to ActionButtonBinding from the mapped view array. setVariable and
 * setViewModel set bit 0x1 and invalidateAll sets 0x2. executeBindings then writes the three link
 * texts and turns each clickable text of the config into a span inside the title. The button's
 * listener is a ClickListenerBinder built around this binding, and the binding's
 * _internalCallbackOnClick runs the config's click action.
 */
package app.binding.row

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import ds.danskespil.sikkertspil.R
import app.ui.UiText
import app.ui.text.TermsLinkSpan
import app.talvifen.TalviFenLinks
import app.talvifen.TalviFenClickableText
import app.talvifen.TalviFenConfig
import callback.ClickListenerBinder
import app.adapters.BindingAdapters

/**
 * Data binding for the quick terms view with its clickable term texts.
 */
class TalviFenBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    mapBindings: Array<Any?>) : ActionButtonBinding(bindingComponent, root
            , mapBindings[3] as AppCompatButton
            , mapBindings[2] as TextView
            , mapBindings[1] as TextView
            , mapBindings[4] as View
            ), ClickListenerBinder.Listener {
    var mDirtyFlags = -1L

    val frame: FrameLayout

    val mCallback70: ClickListenerBinder

    /**
     * Maps five views; sViewsWithIds lets mapBindings find the divider by its id and place it at
     * index 4.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    init {
        this.primaryButton.setTag(null)
        this.frame = mapBindings[0] as FrameLayout
        this.frame.setTag(null)
        this.titleView.setTag(null)
        this.subtitleView.setTag(null)
        setRootTag(root)
        // listeners
        mCallback70 = ClickListenerBinder(this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll(){
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // 7 is the id of the bound variable
        if (7 == variableId) {
            // Delegates to setViewModel, so both entry points set the same bit and notify property
            // 7.
            setViewModel(variable as TalviFenConfig?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun setViewModel(ViewModel: TalviFenConfig?) {
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val ViewModel = this.viewModel
        // These locals stay null when the view model or its links are null, so the views below are
        // bound with null.
        var thirdLink: UiText? = null
        val changed = dirtyFlags and 0x3L
        var item: Array<out TalviFenClickableText>? = null
        var secondLink: UiText? = null
        var firstLink: UiText? = null
        if (changed != 0L) {
            var links: TalviFenLinks? = null
            if (ViewModel != null) {
                links = ViewModel.links
                item = ViewModel.items
            }
            if (links != null) {
                secondLink = links.secondLink
                thirdLink = links.thirdLink
                firstLink = links.firstLink
            }
        }
        // The listener does not depend on the view model, so it is attached only on a full
        // invalidation.
        if ((dirtyFlags and 0x2L) != 0L) {
            this.primaryButton.setOnClickListener(mCallback70)
        }
        if (changed != 0L) {
            // The button, title and subtitle show the third, second and first link respectively;
            // the title is set before the span loop because spans are placed on its current text.
            BindingAdapters.setUiText(this.primaryButton, thirdLink)
            BindingAdapters.setUiText(this.titleView, secondLink)
            val textView = this.titleView
            for (clickableText in item.orEmpty()) {
                // SpannableString copies spans from the title's text, so spans added for earlier
                // items remain when a later item rebuilds the string.
                val string = SpannableString(textView.text)
                val word = clickableText.text ?: continue
                // a span is set once per character of the clickable text
                for (character in word) {
                    val span = TermsLinkSpan(clickableText, textView)
                    // Only the first occurrence is linked. Example: title "Read the terms" and
                    // word "terms" give start 9 and end 14. A word not found adds no span.
                    val start = textView.text.toString().indexOf(word)
                    if (start < 0) continue
                    string.setSpan(span, start, word.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // LinkMovementMethod lets the title pass taps on to clickable spans in its text.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.setText(string, TextView.BufferType.SPANNABLE)
            }
            BindingAdapters.setUiText(this.subtitleView, firstLink)
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            // Maps the view with id viewDivider to slot 4 of the binding array.
            put(R.id.viewDivider, 4)
        }
    }

     override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // Nothing runs if no config is bound or if it has no click action.
        val viewModel = this.viewModel
        if (viewModel != null) {
            val viewModelOnClickAction = viewModel.onClickAction
            if (viewModelOnClickAction != null) {
                viewModelOnClickAction.invoke()
            }
        }
    }

}
