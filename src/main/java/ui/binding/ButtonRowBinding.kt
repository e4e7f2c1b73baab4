/*
 * Binds a clickable row (a ConstraintLayout with an icon and two TextViews) to an ItemCallback
 * held in mData, and forwards taps on the row to that callback. Setting a new callback sets bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings hides the title and clears its text and
 * colour, and shows the callback's text in the subtitle. Only on bit 0x2 does it attach
 * clickHandler to the container. Taps come back through _internalCallbackOnClick, which reads
 * mData at the moment of the tap.
 */
package ui.binding

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.adapters.BindingAdapters
import callback.ClickListener
import app.databinding.ImageTextBinding
import lj.ItemCallback

/**
 * The parent receives views by their mapped index: index 3 as the ImageView, and indices 2 and 1
 * as TextViews; index 0 is the container, which init assigns.
 */
class ButtonRowBinding private constructor(bindingComponent: DataBindingComponent?, v: View, bindings: Array<Any?>) :
  ImageTextBinding(bindingComponent, v, 0, bindings[3] as ImageView, bindings[2] as TextView, bindings[1] as TextView), ClickListener.ClickHandler {

  @JvmField
  var dirtyFlags: Long = -1

  @JvmField
  val container: ConstraintLayout
  @JvmField
  val clickHandler: ClickListener

  constructor(bindingComponent: DataBindingComponent?, v: View) :
    this(bindingComponent, v, mapBindings(bindingComponent, v, 4, null, null))

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    if (7 == variableId) {
      mData = variable as ItemCallback?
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
    var dataTextVisibility = View.VISIBLE
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }

    // Either a new callback or a full invalidation sends the title to GONE in the block below.
    val changedFlags = dirtyFlags and (0x1L or 0x2L)
    if (changedFlags != 0L) {
      if (changedFlags != 0L) {
        dirtyFlags = dirtyFlags or 0x4L
      }
      // Any data or invalidate change hides the text.
      dataTextVisibility = View.GONE
    }
    // tintColorRes is fixed at null, so the tint call is skipped and the image keeps whatever tint
    // it already had.
    if (dirtyFlags and 0x3L != 0L) {
      // The row's icon keeps its own colours: no tint.
      val tintColorRes: Int? = null
      if (tintColorRes != null) {
        ImageViewCompat.setImageTintList(
          imageView,
          ColorStateList.valueOf(ContextCompat.getColor(imageView.context, tintColorRes))
        )
      }
      BindingAdapters.setUiText(titleView, null)
      titleView.setVisibility(dataTextVisibility)
      androidx.navigation.ResourceBindingAdapters.setTextColorResource(titleView, 0)
      BindingAdapters.setTopPadding(0, container)
      // A null callback passes null text to the subtitle.
      BindingAdapters.setUiText(subtitleView, (mData as ItemCallback?)?.text)
      androidx.navigation.ResourceBindingAdapters.setTextColorResource(subtitleView, 0)
    }

    // The listener is attached only on bit 0x2; because init calls invalidateAll, the first pass
    // attaches it, and later setVariable calls do not repeat it.
    if (dirtyFlags and 0x2L != 0L) {
      container.setOnClickListener(clickHandler)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) { return dirtyFlags != 0L }
  }

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L
    }
    requestRebind()
  }

  /**
   * The sourceId is not checked, since only one ClickListener (id 1) exists; with no callback
   * bound, a tap does nothing.
   */
  override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
    (this.mData as ItemCallback?)?.onClick()
  }

  init {
    imageView.tag = null
    titleView.tag = null
    container = bindings[0] as ConstraintLayout
    container.tag = null
    subtitleView.tag = null
    setRootTag(v)
    clickHandler = ClickListener(this, 1)
    invalidateAll()
  }
}
