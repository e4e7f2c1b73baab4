/*
 * Binds a banner item to a card layout with a header text and three images found by id.
 * setVariable with id 7 only stores the item: it sets no bit and requests no rebind.
 * executeBindings writes nothing to the views and only clears the pending flags.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.items.BannerItem;
import ds.danskespil.sikkertspil.R;

public final class OddsBannerBinding extends CardBinding {

    public static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.header, 1);
        sparseIds.put(R.id.tips, 2);
        sparseIds.put(R.id.dantoto, 3);
        sparseIds.put(R.id.oddset, 4);
    }

    public long dirtyFlags;

    public OddsBannerBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the four ids in sparseIds map to indexes 1 to 4, and index 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sparseIds));
    }

    private OddsBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed to the base in the order 3, 1, 4, 2, which is the base
        // constructor's parameter order.
        super(bindingComponent, root, (ImageView) bindings[3], (TextView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[2]
        );
        dirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 marks a full rebind and keeps hasPendingBindings true until executeBindings clears
            // it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            // The item is cast to BannerItem, so any other type with id 7 throws
            // ClassCastException.
            this.data = (BannerItem) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the only effect of a pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
