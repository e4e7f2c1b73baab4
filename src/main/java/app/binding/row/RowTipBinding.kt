/*
 * Binds a row made of a LinearLayout, an ImageView and a TextView to a RowTipViewModel stored in
 * data. setVariable or invalidateAll sets a dirty bit and requests a rebind. executeBindings then
 * takes and clears the bits, zeroes the start and end padding, and clears and hides the label. The
 * icon is looked up and has its tag cleared, but this class does not update it.
 */
package app.binding.row

import app.adapters.BindingAdapters
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import ii.RowTipViewModel
import app.databinding.ViewModelBinding

class RowTipBinding private constructor(
  bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>
) :
  ViewModelBinding(
    bindingComponent, view, 0
  ) {
  @JvmField
  var dirtyFlags: Long = -1
  @JvmField
  val rootLayout: LinearLayout
  @JvmField
  val icon: ImageView
  @JvmField
  val label: TextView

  constructor(bindingComponent: DataBindingComponent?, view: View) :
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, null))

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    // Only id 7 is accepted; any other id leaves the flags alone and returns false.
    if (7 == variableId) {
      data = variable as RowTipViewModel?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x1L
      }
      notifyPropertyChanged(7)
      super.requestRebind()
    } else {
      variableSet = false
    }
    return variableSet
  }

  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  public override fun executeBindings() {
    // Starts VISIBLE but is switched to GONE whenever bit 0x1 or 0x2 is set, which is the only
    // case in which it is applied, so after a pass the label is always hidden.
    var dataLabelVisibility = View.VISIBLE
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    val changedFlags = dirtyFlags and (0x1L or 0x2L)
    if (changedFlags != 0L) {
      if (changedFlags != 0L) {
        dirtyFlags = dirtyFlags or 0x8L
      }
      dataLabelVisibility = View.GONE
    }
    if (dirtyFlags and (0x1L or 0x2L) != 0L) {
      // padding start, then padding end
      rootLayout.setPadding(0, rootLayout.paddingTop, rootLayout.paddingRight, rootLayout.paddingBottom)
      // The second call reads the left side back from the view, so both start and end end up at
      // zero while top and bottom keep their values.
      rootLayout.setPadding(rootLayout.paddingLeft, rootLayout.paddingTop, 0, rootLayout.paddingBottom)
      BindingAdapters.setUiText(this.label, null)
      this.label.visibility = dataLabelVisibility
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return if (dirtyFlags != 0L) {
        true
      } else {
        false
      }
    }
  }

  /**
   * Replaces the flags with 0x2; a dropped 0x1 loses nothing, since both bits take the same
   * branch.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2
    }
    requestRebind()
  }

  /**
   * The dirtyFlags initializer runs before this block, so invalidateAll narrows the flags from -1
   * to 0x2 and queues the first pass.
   */
  init {
    rootLayout = bindings[0] as LinearLayout
    rootLayout.tag = null
    icon = bindings[1] as ImageView
    icon.tag = null
    label = bindings[2] as TextView
    label.tag = null
    setRootTag(view)
    invalidateAll()
  }
}
