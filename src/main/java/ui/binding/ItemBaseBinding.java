/*
 * Abstract binding base for a user info row. It holds the container, title, divider, icon, value
 * and footer views supplied by a concrete binding, plus a dataItem field for the row's item. It
 * reserves no observable slots and declares no setter, so dataItem is assigned directly.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.profile.UserInfoItem;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final TextView titleText;
    public final View divider;
    public final ImageView iconView;
    public final TextView valueText;
    public final TextView footerText;

    public ItemBaseBinding(Object bindingComponent, View root, FrameLayout container, TextView titleText, View divider, ImageView iconView, TextView valueText, TextView footerText) {
        // 0 means no local observable slots; the item is not observed.
        super(bindingComponent, root, 0);
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
        this.iconView = iconView;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    public UserInfoItem dataItem;

}
