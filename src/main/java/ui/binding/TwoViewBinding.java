/*
 * Keeps a frame and a text view in step with a QuestionMessage view model, set through
 * setViewModel or variable id 7. Setters and invalidateAll record work as bits in dirtyFlags under
 * the object's lock and request a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values to the views. Clicks on either view come back through the two
 * ClickListener instances.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import question.QuestionMessage;

/**
 * Binds a QuestionMessage to a frame and a text view. Both click listeners route back into
 * _internalCallbackOnClick, keyed by listener id.
 */
public final class TwoViewBinding extends QuestionBinding implements ClickListener.ClickHandler {
    public final FrameLayout frameLayout;
    public final TextView textView;
    public long dirtyFlags;

    public final ClickListener primaryClickListener;
    public final ClickListener secondaryClickListener;

    public TwoViewBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        dirtyFlags = -1L;
        // Two views are mapped: index 0 is the frame and index 1 the text view, and their layout
        // tags are cleared once they are found.
        final Object[] objects = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null);
        frameLayout = (FrameLayout) objects[0];
        frameLayout.setTag(null);
        textView = (TextView) objects[1];
        textView.setTag(null);
        setRootTag(view);
        // The ids 1 and 2 given here are the sourceId values that _internalCallbackOnClick
        // switches on.
        primaryClickListener = new ClickListener(this, 1);
        secondaryClickListener = new ClickListener(this, 2);
        // Replaces the initial -1 with the full-rebind bit, so the first pass attaches listeners
        // and binds the current view model.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // Both ids run the view model's action, and either one does nothing when the view model or
        // its action is null.
        switch (sourceId) {
            case 2: {
                final QuestionMessage viewModel = this.viewModel;
                if (viewModel != null) {
                    final Function0<Unit> action = viewModel.action;
                    if (action != null) {
                        final Unit value = action.invoke();
                    }
                }
                break;
            }
            case 1: {
                final QuestionMessage viewModel = this.viewModel;
                if (viewModel != null) {
                    final Function0<Unit> action = viewModel.action;
                    if (action != null) {
                        final Unit value = action.invoke();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void setViewModel(final QuestionMessage viewModel) {
        // Marks only the view-model bit, so the next pass rewrites visibility and text but does
        // not reattach listeners.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    // Dirty bits: 0x1 view model, 0x2 full rebind (listeners).
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are read and cleared under the lock, so a change that arrives while the views
            // are being updated leaves a fresh bit for another pass.
            this.dirtyFlags = 0L;
        }
        final QuestionMessage viewModel = this.viewModel;
        int visibility = View.VISIBLE;
        String text = null;
        // Mask 0x3 covers the view-model and full-rebind bits. Example: after setViewModel with
        // text "Hi" the flags are 0x1, so the text becomes "Hi" and visibility VISIBLE, while the
        // listener step is skipped.
        final long viewModelDirty = dirtyFlags & 0x3L;
        if (viewModelDirty != 0L) {
            if (viewModel != null) {
                text = viewModel.text;
            }
            int hasViewModel;
            if (viewModel != null) {
                hasViewModel = 1;
            } else {
                hasViewModel = 0;
            }
            if (viewModelDirty != 0L) {
                if (hasViewModel != 0) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A null view model hides the frame and leaves text null. Otherwise
            // visibility stays VISIBLE.
            if (hasViewModel == 0) {
                visibility = View.GONE;
            }
        }
        // The listeners are final, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.frameLayout.setOnClickListener(this.primaryClickListener);
            this.textView.setOnClickListener(this.secondaryClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.frameLayout.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 alone still matches the 0x3 mask, so a full rebind also refreshes
            // visibility and text.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Id 7 is the view model, and the cast fails for any other type. Other ids return false,
        // so the caller knows the variable was not handled.
        if (7 == n) {
            this.setViewModel((QuestionMessage)o);
            return true;
        }
        return false;
    }
}
