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
 * mBindings holds the 17 views mapped from the layout, slots 0 to 16. The parent takes frames in a
 * fixed order: slot 10, then 1 to 9, 11, 13, 12.
 */
internal class SpanBindingV21 private constructor(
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
    val progressBar: ProgressBar
    val statusText: TextView
    /**
     * Bits used here: 0x1 is the showProgress LiveData, 0x2 the view model, 0x4 invalidate-all.
     * Starting at -1 sets every bit, so the first pass runs every branch.
     */
    private var mDirtyFlags: Long = -1
    private var mClickHandler: ClickHandler? = null
    private var mViewClickHandler: ViewClickHandler? = null

    /**
     * 17 is the view count of the layout. sViewsWithIds adds the comma text by id at slot 16.
     */
    constructor(bindingComponent: DataBindingComponent, root: View) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds))

    override fun setViewModel(viewModel: AmountInputViewModel?) {
        this.viewModel = viewModel
        // The flags are written under the same lock that executeBindings uses to read and clear
        // them. 7 is the view model's binding id.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    protected override fun executeBindings() {
        var mDirtyFlags: Long
        // Takes and clears the flags in one locked step. A change arriving mid-pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelShowProgress = false
        var viewModelClearOnClickAndroidViewViewOnClickListener: ClickHandler? = null
        var viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener: ViewClickHandler? = null
        var gridLayoutSpecGridLayoutSpec: GridLayout.Spec? = null
        var dimenMF = 0f
        // Any of the three bits rebinds the visibility of the progress bar and status text.
        if (mDirtyFlags and 0x7L != 0L) {
            // Listeners and layout params depend only on the view model or a full invalidate, not
            // on the showProgress data.
            if (mDirtyFlags and 0x6L != 0L) {
                if (viewModel != null) {
                    // read viewModel.clear();
                    viewModelClearOnClickAndroidViewViewOnClickListener = if (mClickHandler == null) ClickHandler().also { mClickHandler = it } else mClickHandler
                    viewModelClearOnClickAndroidViewViewOnClickListener!!.value = viewModel

                    // read viewModel.onBackspace();
                    viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = if (mViewClickHandler == null) ViewClickHandler().also { mViewClickHandler = it } else mViewClickHandler
                    viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener!!.value = viewModel
                } else {
                    // With no view model, every frame gets a null listener, which removes click
                    // handling.
                    viewModelClearOnClickAndroidViewViewOnClickListener = null
                    viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null
                }
                mDirtyFlags = mDirtyFlags or 0x8L or 0x20L
                // Frame A spans three columns starting at column 0.
                gridLayoutSpecGridLayoutSpec = GridLayout.spec(0, 3)
                // The width comes from the three-column span dimension.
                dimenMF = this.frameA.resources.getDimension(R.dimen.uikit_column_width_span3_v21)
            } else {
                viewModelClearOnClickAndroidViewViewOnClickListener = null
                viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null
                gridLayoutSpecGridLayoutSpec = null
            }
            // Slot 0 is registered with null, so no showProgress LiveData is observed from here.
            updateLiveDataRegistration(0, null)
            // safeUnbox of null is false, so this is true whenever the block runs.
            viewModelShowProgress = !ViewDataBinding.safeUnbox(null as Boolean?)
        }
        if (mDirtyFlags and 0x6L != 0L) {
            // Every frame gets the clear handler except frame L, which gets the backspace handler.
            this.frameA.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
            ViewUtils.applyLayoutParams(this.frameA, dimenMF, gridLayoutSpecGridLayoutSpec)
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
            // Frame K is hidden on every pass, even though it still gets a listener.
            ViewUtils.setVisibleIf(this.frameK, false)
            this.frameL.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListenerAndroidViewViewOnClickListener)
            this.frameM.setOnClickListener(viewModelClearOnClickAndroidViewViewOnClickListener)
        }
        if (mDirtyFlags and 0x7L != 0L) {
            ViewUtils.setVisibleIf(this.progressBar, null)
            ViewUtils.setVisibleIf(this.statusText, viewModelShowProgress)
        }
    }

    /**
     * Any bit left set, including the initial -1, means a pass is still due.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        // Replaces the flags rather than adding to them. 0x4 falls inside both the 0x7 and 0x6
        // masks, so every branch runs.
        synchronized(this) { mDirtyFlags = 0x4.toLong() }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Local field 0 is the showProgress LiveData. Other ids report no change.
            0 -> return onChangeViewModelShowProgress(
                    `object` as LiveData<Boolean?>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelShowProgress(viewModelShowProgress: LiveData<Boolean?>?, fieldId: Int): Boolean {
        // Field id 0 sets only 0x1, so the next pass rebinds visibility but not the listeners.
        if (fieldId == 0) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1.toLong() }
            return true
        }
        return false
    }

    /**
     * Returns false for any id other than 7, meaning the variable does not belong to this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean
        variableSet = true
        // 7 is the binding id of the view model variable
        if (7 == variableId) {
            setViewModel(variable as AmountInputViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    class ClickHandler : View.OnClickListener {
        var value: AmountInputViewModel? = null

        override fun onClick(view: View) {
            // value must be set before a click. executeBindings sets it before attaching the
            // handler.
            value!!.clear(view)
        }

    }

    class ViewClickHandler : View.OnClickListener {
        var value: AmountInputViewModel? = null

        override fun onClick(v: View) {
            // Like ClickHandler, this needs value set before a click.
            value!!.onBackspace(v)
        }

    }

    companion object {
        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Slot 16 is the comma text, a view with an id but no bindings.
            sViewsWithIds.put(R.id.input_comma_text, 16)
        }
    }

    /**
     * Slots 14 and 15 are the progress bar and status text. Tags are cleared on every bound view,
     * and the root gets the binding's tag.
     */
    init {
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
        // Schedules the first full pass once all views are in place.
        invalidateAll()
    }
}
