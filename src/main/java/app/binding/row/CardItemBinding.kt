/*
 * Binds a CardItem to a card with a label. setVariable and setViewModel mark a dirty bit and
 * request a rebind. executeBindings then sets the label from the item's title and attaches a
 * reusable click handler to the card. The handler holds the current item and runs its onClick
 * action when the card is tapped.
 */
package app.binding.row

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.ui.UiText
import app.adapters.BindingAdapters
import cards.CardItem

/**
 * Data binding for a clickable card with a label.
 */
class CardItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    mapBindings: Array<Any?>) : SettingsButtonBinding(bindingComponent, root) {
    /**
     * Created on the first pass that has an item and reused afterwards; only its item is swapped.
     */
    var clickHandler: ClickHandler? = null
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation.
     */
    var mDirtyFlags = -1L

    val frame: FrameLayout
    val card: CardView
    val label: TextView

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    init {
        this.frame = mapBindings[0] as FrameLayout
        this.frame.setTag(null)
        this.card = mapBindings[1] as CardView
        this.card.setTag(null)
        this.label = mapBindings[2] as TextView
        this.label.setTag(null)
        setRootTag(root)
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
            // Goes through setViewModel, so both entry points set the same bit and notify property
            // 7.
            setViewModel(variable as CardItem?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun setViewModel(ViewModel: CardItem?) {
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
        // Example: invalidateAll followed by setViewModel before the pass gives 0x3; either bit
        // alone also triggers the update.
        val changed = dirtyFlags and 0x3L
        var clickHandler: ClickHandler? = null
        var title: UiText? = null
        // With a null view model the handler and title stay null, so the card loses its listener
        // and the label is given a null title.
        if (changed != 0L && ViewModel != null) {
            clickHandler = this.clickHandler
            if (clickHandler == null) {
                clickHandler = ClickHandler()
                this.clickHandler = clickHandler
            }
            clickHandler.item = ViewModel
            title = ViewModel.title
        }
        if (changed != 0L) {
            this.card.setOnClickListener(clickHandler)
            BindingAdapters.setUiText(this.label, title)
        }
    }

    class ClickHandler : View.OnClickListener {
        var item: CardItem? = null

        override fun onClick(view: View) {
            // The handler is attached only in passes that stored an item in it, so item is set
            // whenever the card can be tapped.
            val target = item!!
            target.onClick.invoke()
        }

    }

}
