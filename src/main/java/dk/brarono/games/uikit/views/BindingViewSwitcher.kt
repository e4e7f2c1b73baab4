/*
 * Shows the view bound for the current item and swaps the old child out when a new one arrives.
 * Setting itemBinding builds an ItemBinder, whose setter wires the context, lifecycle owner and
 * swap callback. Setting item then pushes the value into that binder under its lock.
 */
package dk.brarono.games.uikit.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ViewSwitcher
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.binding.ItemBinder
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import me.tatarka.bindingcollectionadapter2.ItemBinding
import transitions.ViewSwapRunnable

class BindingViewSwitcher @JvmOverloads constructor(
        context: Context,
        set: AttributeSet?
) : ViewSwitcher(context, set) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Only the first non-null value is kept. Later assignments, including null, are ignored, so
     * the binder is built once.
     */
    var itemBinding: ItemBinding<Any>? = null
        set(value) {
            if (field != null) return
            field = value
            if (value != null) {
                adapter = ItemBinder(value)
            }
        }

    /**
     * The field is stored even before a binder exists, so the adapter setter can apply it later.
     */
    var item: Any? = null
        set(value) {
            field = value
            adapter?.let {
                synchronized(it) {
                    it.item = value
                    it.refresh()
                }
            }

        }

    private var adapter: ItemBinder<Any>? = null
        set(value) {
            field = value
            if (value != null) {
                class ViewSwapCallback : Function1<View?, Unit> {
                    override fun invoke(currentView: View?) {

                        // The parameter shadows the currentView property, hence the qualified
                        // references. With at least two children, one child is removed first: the
                        // current view, or child INITIAL_INDEX when there is none.
                        if (currentView != null && this@BindingViewSwitcher.childCount >= 2) {
                            if (this@BindingViewSwitcher.currentView != null) {
                                this@BindingViewSwitcher.removeView(this@BindingViewSwitcher.currentView)
                            } else {
                                this@BindingViewSwitcher.removeViewAt(INITIAL_INDEX)
                            }
                        }

                        // If a current view exists at this point, the new view is added and shown,
                        // and ViewSwapRunnable is posted with that current view. If there is none,
                        // the new view is only added.
                        this@BindingViewSwitcher.currentView?.also {
                            currentView?.also {
                                this@BindingViewSwitcher.addView(it)
                                this@BindingViewSwitcher.showNext()
                            }
                            Handler().post(ViewSwapRunnable(it, this@BindingViewSwitcher))
                        } ?: currentView?.also {
                            this@BindingViewSwitcher.addView(it)
                        }
                    }
                }

                val binding = DataBindingUtil.findBinding<ViewDataBinding>(this)
                value.context = this.context
                value.onBound = ViewSwapCallback()
                // Fall back to the hosting context, then to the base context of a Hilt fragment wrapper
                value.lifecycleOwner = binding?.lifecycleOwner ?: (this.context as? LifecycleOwner) ?: ((this.context as? FragmentContextWrapper)?.baseContext as? LifecycleOwner)
                // The binder is refreshed once, then given the stored item and refreshed again
                // under its lock, which is the same lock the item setter takes.
                value.refresh()
                synchronized(value) {
                    value.item = item
                    value.refresh()
                }
            }
        }
}
