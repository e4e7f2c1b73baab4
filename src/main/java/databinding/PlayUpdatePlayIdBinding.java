package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ds.danskespil.sikkertspil.R;

import playid.ActionButtonItem;

/**
 * Binding of play_update_play_id, the Play ID validation dialog: close, icon, title, message and button,
 * bound to an ActionButtonItem.
 */
public abstract class PlayUpdatePlayIdBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;
    public final Button actionButton;

    public ActionButtonItem mItem;

    protected PlayUpdatePlayIdBinding(Object _bindingComponent, View _root, ImageButton closeButton,
            ImageView iconView, TextView titleView, TextView messageView, Button actionButton) {
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionButton = actionButton;
    }

    public abstract void setItem(ActionButtonItem item);

    public ActionButtonItem getItem() {
        return mItem;
    }

    public static PlayUpdatePlayIdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.play_update_play_id, root, attachToRoot);
    }
}
