/*
 * Binding for a clickable card: a click on the root CardView hands the bound ClickableItem's value
 * to the item's onClick function. setItem and setVariable(7) store the item and mark bit 0x1, and
 * invalidateAll marks bit 0x2. executeBindings clears the bits and attaches the listener only on a
 * 0x2 pass, since the item is read at click time. No observable fields are registered, so
 * onFieldChange always returns false.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;

import ds.danskespil.sikkertspil.R;

import item.ClickableItem;

public final class ItemBinding extends ItemBindingBase implements ClickCallback.Listener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ClickCallback mCallback1;
    public long mDirtyFlags = -1L;
    public final CardView rootCard;

    static {
        sViewsWithIds.put(R.id.roundedContainer, 1);
        sViewsWithIds.put(com.meldelio.R.id.icon, 2);
    }

    public ItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);

        // Three slots: 0 is the root card, while 1 and 2 come from the ids in sViewsWithIds.
        Object[] data = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds);

        ImageView imageView = (ImageView) data[2];
        ConstraintLayout cardView = (ConstraintLayout) data[1];

        this.rootCard = (CardView) data[0];
        this.rootCard.setTag(null);
        super.setRootTag(root);

        // listeners
        mCallback1 = new ClickCallback(this, 1);

        invalidateAll();
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;

        ClickableItem item = mItem;
        itemJavaLangObjectNull = (item != null);
        if (itemJavaLangObjectNull) {
            // mItem is read at click time, so the listener attached once acts on the item most
            // recently set, and a click with no item does nothing.
            item.onClick.invoke(item.value);
        }
    }

    @Override
    public void setItem(ClickableItem item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 leads to no view work in executeBindings; it only makes hasPendingBindings
            // true until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on the full pass that invalidateAll marks.
            this.rootCard.setOnClickListener(mCallback1);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit that does view work.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setItem((ClickableItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
