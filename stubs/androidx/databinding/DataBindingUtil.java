package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the androidx data-binding runtime's DataBindingUtil: inflates or takes a layout
 * and builds its binding through the app's mapper.
 */
public class DataBindingUtil {
  /** The app's root mapper, which the generated bindings read. */
  public static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();

  private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();
  private static DataBindingComponent sDefaultComponent;

  private DataBindingUtil() {
  }

  public static void setDefaultComponent(DataBindingComponent bindingComponent) {
    sDefaultComponent = bindingComponent;
  }

  public static DataBindingComponent getDefaultComponent() {
    return sDefaultComponent;
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
    int startChildren = attachToParent && parent != null ? parent.getChildCount() : 0;
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent && parent != null) {
      return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
    }
    return bind(bindingComponent, view, layoutId);
  }

  public static <T extends ViewDataBinding> T bind(View root) {
    return bind(root, sDefaultComponent);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root,
      DataBindingComponent bindingComponent) {
    T binding = getBinding(root);
    if (binding != null) {
      return binding;
    }
    Object tag = root.getTag();
    int layoutId = tag instanceof String ? sMapper.getLayoutId((String) tag) : 0;
    if (layoutId == 0) {
      throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots,
      int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
  }

  private static <T extends ViewDataBinding> T bindToAddedViews(
      DataBindingComponent component, ViewGroup parent, int startChildren, int layoutId) {
    int added = parent.getChildCount() - startChildren;
    if (added == 1) {
      return bind(component, parent.getChildAt(startChildren), layoutId);
    }
    View[] children = new View[added];
    for (int i = 0; i < added; i++) {
      children[i] = parent.getChildAt(i + startChildren);
    }
    return bind(component, children, layoutId);
  }

  /** The binding whose root is this view, or null. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T getBinding(View view) {
    // The lookup covers only views registered through setBinding in this weak map, while the
    // library reads the binding from the view's own tag.
    synchronized (sBindings) {
      return (T) sBindings.get(view);
    }
  }

  /** The binding of the layout this view belongs to, or null. */
  public static <T extends ViewDataBinding> T findBinding(View view) {
    // Unlike the library, the walk does not stop with null at a layout root tagged like
    // layout/name_0 that has no binding, so it can return an enclosing layout's binding.
    while (view != null) {
      T binding = getBinding(view);
      if (binding != null) {
        return binding;
      }
      Object parent = view.getParent();
      view = parent instanceof View ? (View) parent : null;
    }
    return null;
  }

  static void setBinding(View root, ViewDataBinding binding) {
    synchronized (sBindings) {
      sBindings.put(root, binding);
    }
  }

  public static String convertBrIdToString(int id) {
    return sMapper.convertBrIdToString(id);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    return setContentView(activity, layoutId, sDefaultComponent);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
      DataBindingComponent bindingComponent) {
    activity.setContentView(layoutId);
    ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
  }
}
