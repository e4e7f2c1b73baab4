package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.navigation.fragment.c_2;

import app.adapters.BindingAdapters;
import app.ui.ImageSourceBindingsKt;
import app.ui.ImageSpec;
import app.ui.TextColor;
import app.ui.UiText;
import callback.ClickListener;
import playid.ActionButtonItem;

/**
 * Binds an ActionButtonItem: the title in its colour, the message, the icon and the button's text. The close
 * runs closeAction and the button runs action (nothing when null); both read the item at click time.
 */
public class PlayUpdatePlayIdBindingImpl extends PlayUpdatePlayIdBinding implements ClickListener.ClickHandler {

    /** The id of the item variable. */
    private static final int ITEM = 7;

    private long mDirtyFlags = -1L;

    private final ClickListener closeClickListener;
    private final ClickListener actionClickListener;

    public PlayUpdatePlayIdBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private PlayUpdatePlayIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[1], (ImageView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (Button) bindings[5]);
        ((View) bindings[0]).setTag(null);
        closeButton.setTag(null);
        iconView.setTag(null);
        titleView.setTag(null);
        messageView.setTag(null);
        actionButton.setTag(null);
        setRootTag(root);
        closeClickListener = new ClickListener(this, 1);
        actionClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (ITEM == variableId) {
            setItem((ActionButtonItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(ActionButtonItem item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ITEM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionButtonItem item = mItem;
        UiText title = null;
        UiText message = null;
        UiText buttonText = null;
        TextColor colorText = null;
        ImageSpec imageResult = null;
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            title = item.getTitle();
            message = item.getMessage();
            buttonText = item.getButtonText();
            colorText = item.getColorText();
            imageResult = item.getImageResult();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setUiText(titleView, title);
            c_2.f(titleView, colorText);
            BindingAdapters.setUiText(messageView, message);
            BindingAdapters.setUiText(actionButton, buttonText);
            ImageSourceBindingsKt.bindImage(iconView, imageResult);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            closeButton.setOnClickListener(closeClickListener);
            actionButton.setOnClickListener(actionClickListener);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackArg) {
        ActionButtonItem item = mItem;
        if (item == null) {
            return;
        }
        if (sourceId == 1) {
            item.getCloseAction().invoke();
        } else if (sourceId == 2 && item.getAction() != null) {
            item.getAction().invoke();
        }
    }
}
