/*
 * Abstract holder for a layout with a single Toolbar, bound to a TalviFenTextViewModel through
 * setItem; it tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.onboarding.view.TalviFenTextViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public TalviFenTextViewModel mItem;

  public ToolbarBinding(Object _bindingComponent, View _root,
      Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }

  public abstract void setItem(TalviFenTextViewModel item);
}
