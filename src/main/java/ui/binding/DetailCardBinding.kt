/*
 * Binds a card row to a UserInfoItem held in dataItem. The row has an optional value area, an
 * icon, a toggle switch, a divider and a footer hint, plus start and end margins and a clickable
 * value container. setVariable (bit 0x1) and invalidateAll (bit 0x2) mark the row dirty and
 * request a rebind. executeBindings reads every item field once and applies them all together
 * whenever either bit is set. Taps on the value container go through clickHandler to
 * _internalCallbackOnClick, which invokes the item's onClick if there is one.
 */
package ui.binding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import ds.danskespil.sikkertspil.R
import app.adapters.BindingAdapters
import callback.ClickListener
import app.ui.bindImage
import app.profile.UserInfoItem

/**
 * The parent takes six views by mapped index (3, 5, 7, 4, 1, 2); init assigns indices 0 and 6 to
 * valueContainer and switchView.
 */
class DetailCardBinding private constructor(bindingComponent: DataBindingComponent?, v: View, bindings: Array<Any?>) :
        ItemBaseBinding(bindingComponent, v, bindings[3] as FrameLayout, bindings[5] as TextView, bindings[7] as View, bindings[4] as ImageView, bindings[1] as TextView, bindings[2] as TextView), ClickListener.ClickHandler {
    @JvmField
    var dirtyFlags: Long = -1

    @JvmField
    val valueContainer: ConstraintLayout
    @JvmField
    val switchView: SwitchCompat
    @JvmField
    val clickHandler: ClickListener

    /**
     * Ten views are mapped, and sViewsWithIds lets the views at indices 8 and 9 be found by id
     * without getting fields here.
     */
    constructor(bindingComponent: DataBindingComponent?, v: View) :
            this(bindingComponent, v, mapBindings(bindingComponent, v, 10, null, sViewsWithIds))

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val variableSet: Boolean
        if (7 == variableId) {
            dataItem = variable as UserInfoItem?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(7)
            super.requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val item = dataItem
        // With a null item, every value falls back to its default: no text, zero margins and no
        // background, and the switch unchecked. The container, title, icon, switch and footer are
        // GONE, and the divider is INVISIBLE.
        if (dirtyFlags and 0x3L != 0L) {
            val label = item?.label
            val marginEnd = item?.marginEnd ?: 0
            val toggleChecked = item?.toggleChecked ?: false
            val backgroundRes = item?.backgroundRes ?: 0
            val hasValue = item?.hasValue ?: false
            val valueText = item?.valueText
            val showDivider = item?.showDivider ?: false
            val hasToggle = item?.hasToggle ?: false
            val valueIcon = item?.valueIcon
            val textColorRes = item?.textColorRes ?: 0
            val hint = item?.subtitle
            val marginStart = item?.marginStart ?: 0
            val hasHint = item?.hasSubtitle ?: false
            val rowHeight = item?.rightViewDefaultHeight ?: 0
            val isClickable = item?.isClickable ?: false

            dirtyFlags = dirtyFlags or if (hasValue) 0x2000L else 0x1000L
            dirtyFlags = dirtyFlags or if (showDivider) 0x8L else 0x4L
            dirtyFlags = dirtyFlags or if (hasToggle) 0x800L else 0x400L
            dirtyFlags = dirtyFlags or if (hasHint) 0x20L else 0x10L
            dirtyFlags = dirtyFlags or if (valueText != null) 0x200L else 0x100L
            dirtyFlags = dirtyFlags or if (valueIcon != null) 0x80L else 0x40L

            // Start and end margins are set in two steps, and each step reads the current params
            // back, so the second keeps the first's left margin. For example, marginStart 16 and
            // marginEnd 8 give left 16 and right 8, with top and bottom unchanged.
            val defaultContainerLayoutParams =
                    container.layoutParams as ViewGroup.MarginLayoutParams
            defaultContainerLayoutParams.setMargins(marginStart, defaultContainerLayoutParams.topMargin, defaultContainerLayoutParams.rightMargin, defaultContainerLayoutParams.bottomMargin)
            container.setLayoutParams(defaultContainerLayoutParams)
            val defaultContainerLayoutParams2 =
                    container.layoutParams as ViewGroup.MarginLayoutParams
            defaultContainerLayoutParams2.setMargins(defaultContainerLayoutParams2.leftMargin, defaultContainerLayoutParams2.topMargin, marginEnd, defaultContainerLayoutParams2.bottomMargin)
            container.setLayoutParams(defaultContainerLayoutParams2)
            this.container.visibility = if (hasValue) View.VISIBLE else View.GONE

            // titleText shows the item's valueText and is hidden when that is null; valueText,
            // further down, shows the item's label.
            BindingAdapters.setUiText(this.titleText, valueText)
            this.titleText.visibility = if (valueText != null) View.VISIBLE else View.GONE

            // The divider uses INVISIBLE rather than GONE, so it keeps its space when
            // hidden.
            this.divider.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE

            this.iconView.bindImage(valueIcon)
            this.iconView.visibility = if (valueIcon != null) View.VISIBLE else View.GONE

            BindingAdapters.setUiText(this.valueText, label)

            BindingAdapters.setTopPadding(rowHeight, this.valueContainer)
            // A background resource of 0 removes the background, so an item without one shows
            // none.
            this.valueContainer.setBackgroundResource(backgroundRes)
            this.valueContainer.setOnClickListener(clickHandler)
            // isClickable is written after setOnClickListener, which itself makes a view
            // clickable, so the item's own flag has the final say.
            this.valueContainer.isClickable = isClickable

            // The switch is written only when its state differs, so rebinding an unchanged item
            // leaves it untouched.
            if (this.switchView.isChecked != toggleChecked) {
                this.switchView.isChecked = toggleChecked
            }
            this.switchView.visibility = if (hasToggle) View.VISIBLE else View.GONE

            BindingAdapters.setUiText(this.footerText, hint)
            this.footerText.visibility = if (hasHint) View.VISIBLE else View.GONE
            androidx.navigation.ResourceBindingAdapters.setTextColorResource(this.footerText, textColorRes)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Assigns 0x2 rather than ORing it in; both bits trigger the same full update, so a dropped
     * 0x1 loses nothing.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // These ids are located only by id and have no fields in this class.
            sViewsWithIds.put(R.id.label_value_container, 8)
            sViewsWithIds.put(R.id.bottom_barrier, 9)
        }
    }

    init {
        container.tag = null
        titleText.tag = null
        divider.tag = null
        iconView.tag = null
        valueText.tag = null
        valueContainer = bindings[0] as ConstraintLayout
        valueContainer.tag = null
        switchView = bindings[6] as SwitchCompat
        switchView.tag = null
        footerText.tag = null
        setRootTag(v)
        // clickHandler is created before invalidateAll, so the first pass has a listener to attach
        // to valueContainer.
        clickHandler = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Reads dataItem when the tap happens, so a tap follows whichever item is bound at that
     * moment. A null item or a null onClick does nothing, and sourceId is ignored because only id
     * 1 exists.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        val dataItem = this.dataItem
        dataItem?.run {
            onClick?.invoke()
        }

    }
}
