/*
 * Base binding for a primary TextView plus a secondary view. The constructor used sets the
 * observable slot count: five when the secondary view is a TextView, two when it is a
 * ConstraintLayout. Both constructors store the secondary view in the same View field.
 */
package app.storelocator.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final View secondaryView;
    public Object viewModel;

    public TextBinding(Object _bindingComponent, View _root, TextView primaryText, TextView secondaryView) {
        super(_bindingComponent, _root, 5);
        this.primaryText = primaryText;
        this.secondaryView = secondaryView;
    }

    public TextBinding(Object _bindingComponent, View _root, TextView primaryText, ConstraintLayout secondaryView) {
        super(_bindingComponent, _root, 2);
        this.primaryText = primaryText;
        this.secondaryView = secondaryView;
    }

}
