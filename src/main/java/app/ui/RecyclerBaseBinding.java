package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding that exposes a RecyclerView list and a FrameLayout container and declares no
 * observable slots.
 */
public abstract class RecyclerBaseBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final RecyclerView list;

    public RecyclerBaseBinding(Object obj, View view, RecyclerView recyclerView, FrameLayout frameLayout) {
        super(obj, view, 0);
        this.list = recyclerView;
        this.container = frameLayout;
    }
}
