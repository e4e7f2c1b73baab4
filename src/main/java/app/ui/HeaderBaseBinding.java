/*
 * Base header binding with divider, icon and title fields, filled according to the constructor.
 * The first constructor sets all three and declares no observable slots. The other two declare one
 * slot, leave icon null, and store a TextView or an ImageView as the divider.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.brarono.games.uikit.views.PolyIconView;

public abstract class HeaderBaseBinding extends ViewDataBinding {
    public final View divider;
    public Object icon;
    public final TextView title;

    public HeaderBaseBinding(Object obj, View view, View view2, PolyIconView polyIconView, TextView textView) {
        super(obj, view, 0);
        this.divider = view2;
        this.icon = polyIconView;
        this.title = textView;
    }

    public HeaderBaseBinding(Object obj, View view, TextView textView, TextView textView2) {
        super(obj, view, 1);
        this.title = textView;
        this.divider = textView2;
    }

    public HeaderBaseBinding(Object obj, View view, ImageView imageView, TextView textView) {
        super(obj, view, 1);
        this.divider = imageView;
        this.title = textView;
    }
}
