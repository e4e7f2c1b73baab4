/*
 * Binds a loading view model to a progress bar inside a FrameLayout and tints the bar with the
 * model's indicator color resource. setVariable sets bit 1 and invalidateAll sets bit 2, and
 * executeBindings applies the tint when either bit is set.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.loading.LoadingViewModel;
import app.storelocator.binding.RecyclerBindingBase;
import dk.brarono.games.uikit.views.CompatProgressBar;

public final class ProgressBarBinding extends RecyclerBindingBase {
    public long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout frameContainer;

    public ProgressBarBinding(@Nullable DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private ProgressBarBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 1 is the progress bar, which is passed to the base class and later cast back from
        // its recyclerView field. The 0 means no observed local fields.
        super(bindingComponent, view, 0, (CompatProgressBar) objArr[1]);
        this.recyclerView.setTag(null);
        this.frameContainer = (FrameLayout) objArr[0];
        this.frameContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int i = 0;
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoadingViewModel loadingViewModel = (LoadingViewModel) this.viewModel;
        // With a null view model the color stays 0, and 0 is still passed to the bar.
        if ((j & 3) != 0 && loadingViewModel != null) {
            i = loadingViewModel.getIndicatorColorRes();
        }
        if ((j & 3) != 0) {
            ((CompatProgressBar) this.recyclerView).setProgressTintColorResource(i);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which can drop a pending bit 1, yet mask 3 still covers bit
            // 2, so the tint is reapplied.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only id 7 is taken; any other id returns false.
        if (7 != i) {
            return false;
        }
        this.viewModel = (LoadingViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
        return true;
    }
}
