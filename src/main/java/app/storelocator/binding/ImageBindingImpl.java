/*
 * Binds an image so that a click runs the current view model's callback. The constructor maps the
 * container and image from the layout, creates one ClickCallback for source id 1, and calls
 * invalidateAll. The first executeBindings that follows attaches that callback as the image's
 * click listener. Later setViewModel calls only store the model and flag a rebind, because the
 * callback reads the model at click time.
 */
package app.storelocator.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.brivazo.CallbackHolder;

import callback.ClickCallback;

public final class ImageBindingImpl extends ImageBindingBase implements ClickCallback.Listener {
    public final ClickCallback clickHandler;
    public final FrameLayout container;
    /**
     * Bit 0x1 means the view model changed and 0x2 means a full rebind; -1 keeps everything
     * pending until invalidateAll resets it.
     */
    public long dirtyFlags = -1L;

    public ImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings put the container at index 0 and the image at index 1.
        super(bindingComponent, root, (ImageView) bindings[1]);
        imageView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        clickHandler = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void setViewModel(CallbackHolder viewModel) {
        // The field is written before the flag is set, so the next executeBindings or click sees
        // the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only a full invalidation attaches the listener; a model change (0x1) alone leaves the
        // handler already attached in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(this.clickHandler);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((CallbackHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The image's click runs the view model's callback; without a view model nothing happens.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CallbackHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getCallback().invoke();
        }
    }
}
