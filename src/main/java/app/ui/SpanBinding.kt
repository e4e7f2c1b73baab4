package app.ui

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.keyboard.AmountInputViewModel
import app.adapters.BindingAdapters as ViewUtils
import dk.brarono.games.uikit.views.keyboard.KeyboardGridLayout
import ds.danskespil.sikkertspil.R

/**
 * mBindings holds the 17 mapped views, slots 0 to 16. Frames go to the parent in the order slot
 * 10, then 1 to 9, 11, 13, 12.
 */
class SpanBinding private constructor(
        bindingComponent: DataBindingComponent,
        root: View,
        mBindings: Array<Any?>) : AmountInputKeyboardBinding(
        bindingComponent,
        root,
        mBindings[10] as FrameLayout,
        mBindings[1] as FrameLayout,
        mBindings[2] as FrameLayout,
        mBindings[3] as FrameLayout,
        mBindings[4] as FrameLayout,
        mBindings[5] as FrameLayout,
        mBindings[6] as FrameLayout,
        mBindings[7] as FrameLayout,
        mBindings[8] as FrameLayout,
        mBindings[9] as FrameLayout,
        mBindings[11] as FrameLayout,
        mBindings[13] as FrameLayout,
        mBindings[12] as FrameLayout) {

    val statusText: TextView
    val progressBar: ProgressBar
    /**
     * 0x1 is the showProgress LiveData, 0x2 the view model, 0x4 invalidate-all. Starting at -1
     * makes the first pass run every branch.
     */
    private var dirtyFlags: Long = -1

    private var clickListener: ClickHandler? = null
    private var viewClickListener: ViewClickHandler? = null

    /**
     * 17 is the view count of the layout. The comma text is found by id into slot 16.
     */
    constructor(bindingComponent: DataBindingComponent, root: View) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds))

    override fun setViewModel(viewModel: AmountInputViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Written under the lock that executeBindings uses to take the flags. 7 is the view
            // model's binding id.
            dirtyFlags = dirtyFlags or 0x2
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reads and clears the flags together, so a concurrent change sets new bits and schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelClearOnClickAndroidViewViewOnClickListener: ClickHandler? = null
        var viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener: ViewClickHandler? = null
        var layoutSpecValue: GridLayout.Spec? = null
        var viewModelShowProgress = false
        // Any of the three bits rebinds progress and status visibility.
        if (dirtyFlags and 0x7L != 0L) {
            // Listeners and the layout spec are rebuilt only for a view model change or a full
            // invalidate.
            if (dirtyFlags and 0x6L != 0L) {
                if (viewModel != null) {
                    // read viewModel.clear();
                    viewModelClearOnClickAndroidViewViewOnClickListener = if (clickListener == null) ClickHandler().also { clickListener = it } else clickListener
                    viewModelClearOnClickAndroidViewViewOnClickListener!!.value = viewModel

                    // read viewModel.onBackspace();
                    viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = if (viewClickListener == null) ViewClickHandler().also { viewClickListener = it } else viewClickListener
                    viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener?.value =
                            viewModel
                } else {
                    // Without a view model, the frames get null listeners and stop handling
                    // clicks.
                    viewModelClearOnClickAndroidViewViewOnClickListener = null
                    viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null
                }
                dirtyFlags = dirtyFlags or 0x8L
                // Three columns from column 0 with weight 0.25.
                layoutSpecValue = GridLayout.spec(0, 3, 0.25f)
            }
            // Slot 0 is registered with null, so no showProgress LiveData is observed here.
            updateLiveDataRegistration(0, null)
            // safeUnbox of null is false, so this is true whenever the block runs.
            viewModelShowProgress = !ViewDataBinding.safeUnbox(null as Boolean?)
        }

        if (dirtyFlags and 0x6L != 0L) {
            // All frames share the clear handler except frame L, which gets backspace. A null
            // width is passed with the spec.
            this.frameA.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            ViewUtils.applyLayoutParams(this.frameA, null, layoutSpecValue)
            this.frameB.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameC.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameD.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameE.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameF.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameG.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameH.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameI.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameJ.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            this.frameK.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            // Frame K is hidden on every pass that reaches this block.
            ViewUtils.setVisibleIf(this.frameK, false)
            this.frameL.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener)
            this.frameM.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
        }
        if (dirtyFlags and 0x7L != 0L) {
            ViewUtils.setVisibleIf(this.progressBar, null)
            ViewUtils.setVisibleIf(this.statusText, viewModelShowProgress)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Pending while any bit, including the initial -1, is set.
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x4, which both masks cover, so the next pass rebinds
            // everything.
            dirtyFlags = 0x4
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            // Only local field 0, the showProgress LiveData, is tracked.
            0 -> onChangeViewModelShowProgress(`object` as LiveData<Boolean?>?, fieldId)
            else -> false
        }
    }

    private fun onChangeViewModelShowProgress(viewModelShowProgress: LiveData<Boolean?>?, fieldId: Int): Boolean {
        return if (fieldId == 0) {
            synchronized(this) {
                // Sets only 0x1, so the next pass touches visibility but not the listeners.
                dirtyFlags = dirtyFlags or 0x1
            }
            true
        } else {
            false
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 7 is the binding id of the view model variable
        if (7 == variableId) {
            // Any other id returns false, meaning the variable is not part of this layout.
            setViewModel(variable as AmountInputViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    class ClickHandler : View.OnClickListener {
        var value: AmountInputViewModel? = null

        override fun onClick(view: View) {
            // Needs value set first. executeBindings sets it before attaching the handler.
            value!!.clear(view)
        }

    }

    class ViewClickHandler : View.OnClickListener {
        var value: AmountInputViewModel? = null

        override fun onClick(v: View) {
            // Same precondition as ClickHandler: value must be set before a click.
            value!!.onBackspace(v)
        }

    }

    companion object {

        private val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            // Slot 16 is the comma text, included only by its id.
            put(R.id.input_comma_text, 16)
        }
    }

    init {
        // Slots 14 and 15 are the progress bar and status text. Binding tags are cleared from
        // every bound view before the root gets its tag.
        progressBar = mBindings[14] as ProgressBar
        statusText = mBindings[15] as TextView
        mBindings[16] as TextView
        this.frameA.setTag(null)
        this.frameB.setTag(null)
        this.frameC.setTag(null)
        this.frameD.setTag(null)
        this.frameE.setTag(null)
        this.frameF.setTag(null)
        this.frameG.setTag(null)
        this.frameH.setTag(null)
        this.frameI.setTag(null)
        this.frameJ.setTag(null)
        this.frameK.setTag(null)
        this.frameL.setTag(null)
        this.frameM.setTag(null)
        (mBindings[0] as KeyboardGridLayout).setTag(null)
        progressBar.setTag(null)
        statusText.setTag(null)
        setRootTag(root)
        // Requests the first full pass once every view is in place.
        invalidateAll()
    }
}
