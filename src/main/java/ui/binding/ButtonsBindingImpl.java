/*
 * Connects a small two-frame layout to a CreateUsernameActions model using Android data binding.
 * The constructor takes the views from the array that mapBindings fills, creates one ClickListener
 * per frame, and calls invalidateAll so that the first executeBindings attaches those listeners. A
 * tap comes back through _internalCallbackOnClick, which reads itemViewModel at that moment and
 * calls one of its two callbacks. dirtyFlags is the only shared mutable state, and every read and
 * write of it happens under the instance lock.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

import profileui.CreateUsernameActions;

/**
 * Binds CreateUsernameActions to two tappable frames: the left runs onDismiss, the right
 * onCreateUsername. Bits: 0x1 view model, 0x2 full rebind.
 */
public final class ButtonsBindingImpl extends ItemBinding implements ClickListener.ClickHandler {

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then narrows it to 0x2.
     */
    public long dirtyFlags = -1L;
    // views
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final ClickListener leftClickListener;
    public final ClickListener rightClickListener;

    public ButtonsBindingImpl(DataBindingComponent component, View view) {
        // Asks for three bound views with no includes and no id map, so slot 0 is the tagged root,
        // slot 1 the left frame and slot 2 the right frame.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    private ButtonsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view);
        ((LinearLayout) bindings[0]).setTag(null);
        // Each view has its binding tag cleared once it is taken from the array; the root layout
        // is not kept as a field.
        this.leftFrame = (FrameLayout) bindings[1];
        this.leftFrame.setTag(null);
        this.rightFrame = (FrameLayout) bindings[2];
        this.rightFrame.setTag(null);
        setRootTag(view);
        // listeners
        this.leftClickListener = new ClickListener(this, 1);
        this.rightClickListener = new ClickListener(this, 2);
        // Replaces the all-ones start value with 0x2 and schedules a rebind. That pass is the only
        // place the frames receive their listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost because 0x2 makes
     * executeBindings redo everything it does.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (7 == variableId) {
            setItemViewModel((CreateUsernameActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItemViewModel(CreateUsernameActions ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notification and rebind request happen after the field and flag are set, so an observer
        // of id 7 sees the new model.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Dispatches on the id given to each ClickListener; an id other than 1 or 2 does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                final CreateUsernameActions itemViewModel = this.itemViewModel;


                // A null model makes the tap a no-op instead of throwing.
                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    // itemViewModel.onClick != null
                    boolean itemViewModelOnClickJavaLangObjectNull = false;
                    // itemViewModel.onClick
                    final kotlin.jvm.functions.Function0<kotlin.Unit> itemViewModelOnClick = itemViewModel.getOnDismiss();


                    // The local is named after onClick but holds the getOnDismiss result; a null
                    // callback is skipped.
                    itemViewModelOnClickJavaLangObjectNull = (itemViewModelOnClick) != (null);
                    if (itemViewModelOnClickJavaLangObjectNull) {


                        itemViewModelOnClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // itemViewModel
                final CreateUsernameActions itemViewModel = this.itemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;


                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    // itemViewModel.onCreateUsername != null
                    boolean itemViewModelOnCreateUsernameJavaLangObjectNull = false;
                    // itemViewModel.onCreateUsername
                    final kotlin.jvm.functions.Function0<kotlin.Unit> itemViewModelOnCreateUsername = itemViewModel.getOnCreateUsername();


                    // The right frame's callback is skipped in the same way when null.
                    itemViewModelOnCreateUsernameJavaLangObjectNull = (itemViewModelOnCreateUsername) != (null);
                    if (itemViewModelOnCreateUsernameJavaLangObjectNull) {


                        itemViewModelOnCreateUsername.invoke();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a flag set during the view updates stays
            // set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full rebind touches views. Setting a view model marks 0x1 but changes nothing
        // visible, since taps read itemViewModel when they happen.
        if ((dirtyFlags & 0x2L) != 0) {
            this.leftFrame.setOnClickListener(this.leftClickListener);
            this.rightFrame.setOnClickListener(this.rightClickListener);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): itemViewModel
    //   flag 1 (0x2L): null
    // flag mapping end
}
