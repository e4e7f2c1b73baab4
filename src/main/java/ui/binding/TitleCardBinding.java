/*
 * Binds a visibility state to a header card: the state's visible LiveData is observed, and the
 * inner container is shown when it holds true and hidden otherwise. Bit 1 marks a LiveData change
 * reported by onFieldChange, bit 2 a new state from setVariable and bit 4 a full rebind.
 * executeBindings re-registers the LiveData and applies visibility when any of these bits is set.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.identification2.VisibilityState;
import app.ui.HeaderBaseBinding;

import com.meldelio.R;

public final class TitleCardBinding extends HeaderBaseBinding {
    /**
     * Views without binding tags are found by id: the title id maps to index 2 and the play card
     * id to index 3, which the constructor hands to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final LinearLayout container;

    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(ds.danskespil.sikkertspil.R.id.play_card, 3);
    }

    public TitleCardBinding(DataBindingComponent bindingComponent, View _root) {
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 4, null, sViewsWithIds));
    }

    private TitleCardBinding(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        // Index 0 is the root layout and index 1 the container whose visibility is bound.
        super(bindingComponent, _root, (ImageView) bindings[3], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The inherited icon field holds the state, cast to VisibilityState.
        VisibilityState fragment = (VisibilityState) this.icon;
        int headerVisibility = View.VISIBLE;
        long j = dirtyFlags2 & 7;
        if (j != 0) {
            LiveData<Boolean> mediatorLiveData = fragment != null ? fragment.getVisible() : null;
            // Registering under local id 0 moves the observer to the new state's LiveData, or
            // drops it when the state is null. It observes only while a lifecycle owner is set.
            updateLiveDataRegistration(0, mediatorLiveData);
            // A null state or a null value counts as not visible, so the container becomes GONE.
            boolean visible = ViewDataBinding.safeUnbox(mediatorLiveData != null ? (Boolean) mediatorLiveData.getValue() : null);
            if (j != 0) {
                dirtyFlags2 |= visible ? 16L : 8L;
            }
            if (!visible) {
                headerVisibility = View.GONE;
            }
        }
        if ((dirtyFlags2 & 7) != 0) {
            this.container.setVisibility(headerVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces the other bits, yet all of them are covered because mask 7
            // includes 4.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean z = false;
        // Only local field 0, the visible LiveData, is watched. A whole-value change (field id 0)
        // marks bit 1 and returns true, so a rebind follows.
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Only variable id 7 is accepted. It stores the state, marks bit 2 and schedules a rebind.
        if (7 != variableId) {
            result = false;
        } else {
            this.icon = (VisibilityState) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        return result;
    }
}
