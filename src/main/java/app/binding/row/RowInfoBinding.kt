/*
 * Binds a row made of a LinearLayout and two TextViews to a RowInfoViewModel stored in data.
 * setVariable and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock. If bit 0x1 or 0x2 was set, it resets padding,
 * gravity, text and text colour on the row, using only constant zero or null values.
 */
package app.binding.row

import app.adapters.BindingAdapters
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import ii.RowInfoViewModel
import app.databinding.BaseDataBinding

class RowInfoBinding private constructor(
  bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>
) :
  BaseDataBinding(
    bindingComponent, view, 0
  ) {
  /**
   * Starts at -1, with all bits set, so the row reports pending bindings until its first pass; bit
   * 0x1 marks a new view model and bit 0x2 a full invalidation.
   */
  @JvmField
  var dirtyFlags: Long = -1
  @JvmField
  val rootLayout: LinearLayout
  @JvmField
  val title: TextView
  @JvmField
  val subtitle: TextView

  /**
   * The 3 views are looked up from the root, and their order (layout, title, subtitle) must match
   * the casts in init.
   */
  constructor(bindingComponent: DataBindingComponent?, view: View) :
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, null))

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    // Only id 7 is accepted; any other id changes nothing and returns false.
    if (7 == variableId) {
      data = variable as RowInfoViewModel?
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
    // Copying and clearing the flags under the lock means a bit set by another thread during this
    // pass stays for the next one.
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      dirtyFlags.also { this.dirtyFlags = 0 }
    }
    if (dirtyFlags and (0x1L or 0x2L) != 0L) {
      // padding start, then padding end
      rootLayout.setPadding(0, rootLayout.paddingTop, rootLayout.paddingRight, rootLayout.paddingBottom)
      // This call reads the left side back from the view, so the zero written by the call above
      // survives: padding 8,4,8,4 ends as 0,4,0,4.
      rootLayout.setPadding(rootLayout.paddingLeft, rootLayout.paddingTop, 0, rootLayout.paddingBottom)
      this.title.setGravity(0)
      BindingAdapters.setUiText(this.title, null)
      androidx.navigation.fragment.TextColorBindingAdapters.setTextColor(this.title, null)
      // The title is forced visible; the subtitle's visibility is left as it
      // is.
      this.title.setVisibility(View.VISIBLE)

      this.subtitle.setGravity(0)
      BindingAdapters.setUiText(this.subtitle, null)
      androidx.navigation.fragment.TextColorBindingAdapters.setTextColor(this.subtitle, null)
    }
  }

  /**
   * True whenever any bit remains, including the initial -1 before the first pass.
   */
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
   * Assigns rather than ORs, which drops a pending 0x1; nothing is lost, because both bits lead to
   * the same update.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2
    }
    requestRebind()
  }

  init {
    rootLayout = bindings[0] as LinearLayout
    rootLayout.tag = null
    title = bindings[1] as TextView
    title.tag = null
    subtitle = bindings[2] as TextView
    subtitle.tag = null
    setRootTag(view)
    invalidateAll()
  }
}
