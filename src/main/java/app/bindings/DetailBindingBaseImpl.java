/*
 * Keeps the popup's views in step with a PopupSubscriptionViewModel through a dirty-bit mask.
 * setViewModel, invalidateAll and changes to the selected index set bits under the instance lock.
 * executeBindings then swaps the mask for zero and redraws only the views those bits touch. The
 * view model's selected index is registered as observed slot 0, so its changes come back through
 * onFieldChange. The click listener is set only on a full rebind and reads the view model when
 * clicked, so it follows later setViewModel calls.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.BindingAdapters;

import com.google.android.material.button.MaterialButton;

import ds.danskespil.sikkertspil.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import pelvabex.PopupSubscriptionState;
import pelvabex.PopupSubscriptionViewModel;

/**
 * Binds the service-status popup: the interruption's title and text, the subscribe and unsubscribe pages in the
 * pager on the selected page, and the close button. Bits: 0x1 selected page, 0x2 view model, 0x4 full rebind.
 */
public final class DetailBindingBaseImpl extends DetailBindingBase {

    /**
     * Maps the divider's id to binding slot 5, so mapBindings finds that view by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.divider, 5);
    }

    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll narrows the mask to the full-rebind bit.
     */
    public long mDirtyFlags = -1L;

    public DetailBindingBaseImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, read by the private constructor as: 0 root layout, 1 title, 2 subtitle, 3
        // button, 4 pager, 5 divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DetailBindingBaseImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (MaterialButton) bindings[3], (View) bindings[5],
                (ViewPager2) bindings[4], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionButton.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x4 alone passes every test in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the view model id; other ids are not handled.
        if (7 == variableId) {
            setViewModel((PopupSubscriptionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PopupSubscriptionViewModel popupViewModel) {
        this.viewModel = popupViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the view model variable changed before scheduling
        // the rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the selected page.
        if (localFieldId == 0 && fieldId == 0) {
            // Any other slot or field id is ignored and reported as unhandled.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is taken and cleared under the lock, so a change arriving during the bind
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PopupSubscriptionViewModel model = viewModel;
        // Texts and pager adapter depend only on the view model, so a page change alone skips
        // them. For example, after setViewModel the mask 0x2 passes the 0x6 and 0x7 tests but not
        // the 0x4 test.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setUiText(this.titleView, model != null ? model.getTitleText() : null);
            BindingAdapters.setUiText(this.subtitleView, model != null ? model.getBodyText() : null);
            if (model != null) {
                // A fresh adapter is built for each new model, with that model's item binding and
                // items.
                BindingRecyclerViewAdapter<PopupSubscriptionState> adapter = new BindingRecyclerViewAdapter<>(model.getItemAdapter());
                adapter.setItems(model.getItems());
                this.pager.setAdapter(adapter);
            } else {
                this.pager.setAdapter(null);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableInt selectedIndex = model != null ? model.getSelectedIndex() : null;
            // Moves observation of slot 0 to the current model's index, or drops it when the model
            // is null, so an earlier model's index no longer reaches onFieldChange.
            updateRegistration(0, selectedIndex);
            if (selectedIndex != null) {
                this.pager.setCurrentItem(selectedIndex.get());
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(v -> {
                PopupSubscriptionViewModel current = viewModel;
                // A click while no view model is bound does nothing.
                if (current != null) {
                    current.getOnDismissed$sikkertspil().invoke();
                }
            });
        }
    }
}
