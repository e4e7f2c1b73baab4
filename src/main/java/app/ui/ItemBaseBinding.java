/*
 * Base binding for a row with an icon and two texts. It keeps the drawer item being shown in item
 * and declares no observable slots.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import drawer.DrawerStatus;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public final ImageView icon;
    public DrawerStatus.Opened item;
    public final TextView subtitle;
    public final TextView title;

    public ItemBaseBinding(Object obj, View view, ImageView imageView, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
    }
}
