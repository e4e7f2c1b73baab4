package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the androidx data-binding runtime's DataBinderMapper: maps a layout to the binding
 * class generated for it.
 */
public abstract class DataBinderMapper {
  /** Builds the binding of a layout from its root view, or null if the layout is not this mapper's. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

  /** Builds the binding of a merge layout from its root views, or null. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

  /** The layout id for a root tag such as "layout/name_0", or 0. */
  public abstract int getLayoutId(String tag);

  /** The name of a binding variable id, or null. */
  public abstract String convertBrIdToString(int id);

  /** Mappers of the modules this one depends on. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
