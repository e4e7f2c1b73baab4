/*
 * Holds the four views of a card layout and an untyped data slot. The two constructors accept
 * those views as different widget types but store them in the same fields, so code using the
 * fields works with either form. The zero passed to the superclass means no observable fields are
 * tracked.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {

    public final View startIcon;

    public final TextView titleText;

    public final View endIcon;

    public final View footer;

    public Object data;

    public CardBinding(Object _bindingComponent, View _root,
                       ImageView startIcon, TextView titleText, ImageView endIcon,
                       ImageView footer) {
        super(_bindingComponent, _root, 0);
        this.startIcon = startIcon;
        this.titleText = titleText;
        this.endIcon = endIcon;
        this.footer = footer;
    }

    public CardBinding(Object _bindingComponent, View _root,
                       TextView titleText, ConstraintLayout startIcon, FrameLayout endIcon,
                       TextView footer) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.footer = footer;
    }
}
