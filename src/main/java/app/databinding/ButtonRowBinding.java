/*
 * Declares the holder for a row with title, message, icon, divider, close and action views, bound
 * to an ActionButtonItem through setItem. Concrete subclasses supply setItem, and the static
 * inflate goes through DataBindingUtil, which returns the binding generated for the layout
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.onboarding.view.ActionButtonItem;
import ds.danskespil.sikkertspil.R;

public abstract class ButtonRowBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView titleView;

  public final AppCompatImageButton closeButton;

  public final View divider;

  public final ImageView iconView;

  public final AppCompatButton actionButton;

  public final TextView messageView;

  public ActionButtonItem mItem;

  static {
    DEFAULT_VALUE = 0;
  }

  public ButtonRowBinding(Object _bindingComponent, View _root,
      TextView titleView, AppCompatImageButton closeButton, View divider, ImageView iconView,
      AppCompatButton actionButton, TextView messageView) {
    // Zero local observable fields are registered at this level.
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.messageView = messageView;
  }

  public abstract void setItem(ActionButtonItem item);

  /**
   * Inflates play_update_play_id, the Play ID validation dialog, with its binding.
   */
  public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // This follows the LayoutInflater rule: when attachToRoot is true the inflated view is added
    // to root; when it is false, root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.play_update_play_id, root, attachToRoot);
  }
}
