/*
 * Holds the title, subtitle, time, status and icon views of a card, plus the ItemModel field that
 * a concrete binding fills; the constructor only stores the views and registers no observable
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.onboarding.view.ItemModel;

public abstract class CardBinding extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView iconView;

  public final TextView subtitleView;

  public final TextView timeView;

  public final TextView statusView;

  public ItemModel mModel;

  public CardBinding(Object _bindingComponent, View _root,
      TextView titleView, ImageView iconView, TextView subtitleView, TextView timeView,
      TextView statusView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.statusView = statusView;
  }
}
