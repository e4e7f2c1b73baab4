/*
 * Abstract data binding that exposes one RecyclerView and leaves the item-list setter to
 * subclasses. The 1 passed to ViewDataBinding is the number of observed local fields.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import models.ListModel;

public abstract class AmountInputPresetsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public abstract void setItems(@Nullable ListModel listModel);

    public AmountInputPresetsBinding(Object obj, View view, RecyclerView recyclerView2) {
        super(obj, view, 1);
        recyclerView = recyclerView2;
    }
}
