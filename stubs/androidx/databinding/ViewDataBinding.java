package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the androidx data-binding runtime's ViewDataBinding: the base of the generated
 * bindings. It finds the bound views of an inflated layout by their tags and ids, watches the
 * observables and LiveData a binding reads, and reruns executeBindings on the main looper after
 * one of them changes, or once its root is attached again if it is detached from its window then.
 */
public abstract class ViewDataBinding extends BaseObservable {
  private static final String BINDING_TAG_PREFIX = "binding_";

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private final FieldListener[] mLocalFieldObservers;
  private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      if (!mRoot.isAttachedToWindow()) {
        // A detached root binds once it is attached again, so a closed screen never binds.
        mRoot.removeOnAttachStateChangeListener(mRootReattachedListener);
        mRoot.addOnAttachStateChangeListener(mRootReattachedListener);
        return;
      }
      executePendingBindings();
    }
  };
  private final View.OnAttachStateChangeListener mRootReattachedListener =
      new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
          view.removeOnAttachStateChangeListener(this);
          mRebindRunnable.run();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
      };
  private boolean mPendingRebind;
  private final List<OnRebindCallback> mRebindCallbacks = new CopyOnWriteArrayList<>();
  private boolean mIsExecutingPendingBindings;
  private boolean mInLiveDataRegisterObserver;
  private ViewDataBinding mContainingBinding;
  private LifecycleOwner mLifecycleOwner;

  protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    mBindingComponent = bindingComponent;
    mRoot = root;
    mLocalFieldObservers = new FieldListener[localFieldCount];
  }

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this(checkAndCastToBindingComponent(bindingComponent), root, localFieldCount);
  }

  private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
    if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
      throw new IllegalArgumentException("The provided bindingComponent parameter must be an"
          + " instance of DataBindingComponent.");
    }
    return (DataBindingComponent) bindingComponent;
  }

  /** Sets the value of a layout variable by its BR id; false if the layout has no such variable. */
  public abstract boolean setVariable(int variableId, Object value);

  /** Marks every expression dirty and schedules a rebind. */
  public abstract void invalidateAll();

  /** True while some expression is dirty. */
  public abstract boolean hasPendingBindings();

  /** Writes the dirty expressions into the views. */
  protected abstract void executeBindings();

  /** Called when a watched observable changes; true if the binding must run again. */
  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  public View getRoot() {
    return mRoot;
  }

  public static int getBuildSdkInt() {
    return Build.VERSION.SDK_INT;
  }

  protected void setRootTag(View view) {
    DataBindingUtil.setBinding(view, this);
  }

  protected void setRootTag(View[] views) {
    for (View view : views) {
      DataBindingUtil.setBinding(view, this);
    }
  }

  /**
   * Schedules executePendingBindings on the main looper, once however often it is asked; a root
   * detached from its window by then waits until it is attached again.
   */
  protected void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    mUiThreadHandler.post(mRebindRunnable);
  }

  /** Runs the pending bindings now, from the outermost binding that contains this one. */
  public void executePendingBindings() {
    if (mContainingBinding == null) {
      executeBindingsInternal();
    } else {
      mContainingBinding.executePendingBindings();
    }
  }

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    for (OnRebindCallback callback : mRebindCallbacks) {
      if (!callback.onPreBind(this)) {
        for (OnRebindCallback canceled : mRebindCallbacks) {
          canceled.onCanceled(this);
        }
        return;
      }
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
    for (OnRebindCallback callback : mRebindCallbacks) {
      callback.onBound(this);
    }
  }

  /** Adds a callback told before and after each run of the pending bindings. */
  public void addOnRebindCallback(OnRebindCallback listener) {
    mRebindCallbacks.add(listener);
  }

  public void removeOnRebindCallback(OnRebindCallback listener) {
    mRebindCallbacks.remove(listener);
  }

  /** Runs the pending bindings of an included layout's binding. */
  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindingsInternal();
  }

  /** Makes an included layout's binding rebind through this one. */
  protected void setContainedBinding(ViewDataBinding binding) {
    if (binding != null) {
      binding.mContainingBinding = this;
    }
  }

  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /** Sets the owner that the watched LiveData values are observed with. */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    mLifecycleOwner = lifecycleOwner;
    for (FieldListener listener : mLocalFieldObservers) {
      if (listener != null) {
        listener.setLifecycleOwner(lifecycleOwner);
      }
    }
  }

  protected void ensureBindingComponentIsNotNull(Class<?> oneExample) {
    if (mBindingComponent == null) {
      throw new IllegalStateException("Required DataBindingComponent is null in class "
          + getClass().getSimpleName() + ". A BindingAdapter in " + oneExample.getCanonicalName()
          + " is not static and requires an object to use, retrieved from the"
          + " DataBindingComponent.");
    }
  }

  /** Stops watching every observable. */
  public void unbind() {
    for (int i = 0; i < mLocalFieldObservers.length; i++) {
      unregisterFrom(i);
    }
  }

  protected boolean updateRegistration(int localFieldId, Observable observable) {
    return updateRegistration(localFieldId, observable, FieldListener.PROPERTY);
  }

  protected boolean updateRegistration(int localFieldId, ObservableList observable) {
    return updateRegistration(localFieldId, observable, FieldListener.LIST);
  }

  protected boolean updateRegistration(int localFieldId, ObservableMap observable) {
    return updateRegistration(localFieldId, observable, FieldListener.MAP);
  }

  protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
    mInLiveDataRegisterObserver = true;
    try {
      return updateRegistration(localFieldId, observable, FieldListener.LIVE_DATA);
    } finally {
      mInLiveDataRegisterObserver = false;
    }
  }

  private boolean updateRegistration(int localFieldId, Object observable, int kind) {
    if (observable == null) {
      return unregisterFrom(localFieldId);
    }
    FieldListener listener = mLocalFieldObservers[localFieldId];
    if (listener != null && listener.target == observable) {
      return false;
    }
    unregisterFrom(localFieldId);
    listener = new FieldListener(this, localFieldId, kind, observable);
    mLocalFieldObservers[localFieldId] = listener;
    listener.register(mLifecycleOwner);
    return true;
  }

  protected boolean unregisterFrom(int localFieldId) {
    FieldListener listener = mLocalFieldObservers[localFieldId];
    if (listener == null) {
      return false;
    }
    listener.unregister();
    mLocalFieldObservers[localFieldId] = null;
    return true;
  }

  private void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (mInLiveDataRegisterObserver) {
      // The first value LiveData hands a new observer is already being bound.
      return;
    }
    if (onFieldChange(localFieldId, object, fieldId)) {
      requestRebind();
    }
  }

  protected static boolean safeUnbox(Boolean boxed) {
    return boxed == null ? false : boxed;
  }

  protected static int safeUnbox(Integer boxed) {
    return boxed == null ? 0 : boxed;
  }

  protected static long safeUnbox(Long boxed) {
    return boxed == null ? 0L : boxed;
  }

  protected static float safeUnbox(Float boxed) {
    return boxed == null ? 0f : boxed;
  }

  protected static double safeUnbox(Double boxed) {
    return boxed == null ? 0d : boxed;
  }

  protected static char safeUnbox(Character boxed) {
    return boxed == null ? '\u0000' : boxed;
  }

  protected static int getColorFromResource(View view, int resourceId) {
    return view.getContext().getColor(resourceId);
  }

  protected static Drawable getDrawableFromResource(View view, int resourceId) {
    return view.getContext().getDrawable(resourceId);
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
      int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        checkAndCastToBindingComponent(bindingComponent));
  }

  /**
   * Collects the views of an inflated layout into an array by binding index: the root and the
   * views tagged "layout/name_0" or "binding_n" by their number, the other views by the index
   * sViewsWithIds gives their id, and included layouts as their own bindings.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) {
      mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (DataBindingUtil.getBinding(view) != null) {
      return;
    }
    Object tag = view.getTag();
    String tagString = tag instanceof String ? (String) tag : null;
    int index = -1;
    if (isRoot && tagString != null && tagString.startsWith("layout")) {
      index = parseIndex(tagString, tagString.lastIndexOf('_') + 1);
    } else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)) {
      index = parseIndex(tagString, BINDING_TAG_PREFIX.length());
    }
    if (index >= 0) {
      if (bindings[index] == null) {
        bindings[index] = view;
      }
    } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
      int idIndex = viewsWithIds.get(view.getId(), -1);
      if (idIndex >= 0 && bindings[idIndex] == null) {
        bindings[idIndex] = view;
      }
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup group = (ViewGroup) view;
    int includeCount = 0;
    String[] includedNames = null;
    if (index >= 0 && includes != null && includes.layouts[index] != null) {
      includedNames = includes.layouts[index];
    }
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      int include = includedNames == null ? -1
          : findInclude(child.getTag(), includedNames, includeCount);
      if (include >= 0) {
        includeCount = include + 1;
        int bindingIndex = includes.indexes[index][include];
        if (bindings[bindingIndex] == null) {
          bindings[bindingIndex] = DataBindingUtil.bind(bindingComponent, child,
              includes.layoutIds[index][include]);
        }
      } else {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
      }
    }
  }

  /** The number at the end of a tag, or -1 if it doesn't end in one. */
  private static int parseIndex(String tag, int start) {
    if (start <= 0 || start >= tag.length()) {
      return -1;
    }
    int value = 0;
    for (int i = start; i < tag.length(); i++) {
      char c = tag.charAt(i);
      if (c < '0' || c > '9') {
        return -1;
      }
      value = value * 10 + (c - '0');
    }
    return value;
  }

  /** Which of the included layout names, from the first not yet found, a child's root tag names. */
  private static int findInclude(Object tag, String[] names, int from) {
    if (!(tag instanceof String)) {
      return -1;
    }
    String tagString = (String) tag;
    int slash = tagString.indexOf('/');
    if (!tagString.startsWith("layout") || slash < 0 || !tagString.endsWith("_0")) {
      return -1;
    }
    String name = tagString.substring(slash + 1, tagString.length() - 2);
    for (int i = from; i < names.length; i++) {
      if (names[i].equals(name)) {
        return i;
      }
    }
    return -1;
  }

  /** The layouts included under each tagged view: their names, binding indexes and layout ids. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }

  /**
   * Watches one observable for a binding, holding the binding weakly so that a long-lived
   * observable doesn't keep the views alive.
   */
  private static final class FieldListener extends Observable.OnPropertyChangedCallback
      implements Observer<Object> {
    static final int PROPERTY = 0;
    static final int LIST = 1;
    static final int MAP = 2;
    static final int LIVE_DATA = 3;

    private final WeakReference<ViewDataBinding> binding;
    private final int localFieldId;
    private final int kind;
    final Object target;
    private LifecycleOwner lifecycleOwner;
    private final ObservableList.OnListChangedCallback<ObservableList<Object>> listCallback =
        new ObservableList.OnListChangedCallback<ObservableList<Object>>() {
          @Override
          public void onChanged(ObservableList<Object> sender) {
            changed(0);
          }

          @Override
          public void onItemRangeChanged(ObservableList<Object> sender, int start, int count) {
            changed(0);
          }

          @Override
          public void onItemRangeInserted(ObservableList<Object> sender, int start, int count) {
            changed(0);
          }

          @Override
          public void onItemRangeMoved(ObservableList<Object> sender, int from, int to,
              int count) {
            changed(0);
          }

          @Override
          public void onItemRangeRemoved(ObservableList<Object> sender, int start, int count) {
            changed(0);
          }
        };
    private final ObservableMap.OnMapChangedCallback<ObservableMap<Object, Object>, Object, Object>
        mapCallback =
        new ObservableMap.OnMapChangedCallback<ObservableMap<Object, Object>, Object, Object>() {
          @Override
          public void onMapChanged(ObservableMap<Object, Object> sender, Object key) {
            changed(0);
          }
        };

    FieldListener(ViewDataBinding binding, int localFieldId, int kind, Object target) {
      this.binding = new WeakReference<>(binding);
      this.localFieldId = localFieldId;
      this.kind = kind;
      this.target = target;
    }

    @SuppressWarnings("unchecked")
    void register(LifecycleOwner owner) {
      switch (kind) {
        case PROPERTY:
          ((Observable) target).addOnPropertyChangedCallback(this);
          break;
        case LIST:
          ((ObservableList<Object>) target).addOnListChangedCallback(listCallback);
          break;
        case MAP:
          ((ObservableMap<Object, Object>) target).addOnMapChangedCallback(mapCallback);
          break;
        default:
          setLifecycleOwner(owner);
          break;
      }
    }

    @SuppressWarnings("unchecked")
    void unregister() {
      switch (kind) {
        case PROPERTY:
          ((Observable) target).removeOnPropertyChangedCallback(this);
          break;
        case LIST:
          ((ObservableList<Object>) target).removeOnListChangedCallback(listCallback);
          break;
        case MAP:
          ((ObservableMap<Object, Object>) target).removeOnMapChangedCallback(mapCallback);
          break;
        default:
          ((LiveData<Object>) target).removeObserver(this);
          lifecycleOwner = null;
          break;
      }
    }

    /** LiveData is observed only while the binding has a lifecycle owner, as in the runtime. */
    @SuppressWarnings("unchecked")
    void setLifecycleOwner(LifecycleOwner owner) {
      if (kind != LIVE_DATA || lifecycleOwner == owner) {
        return;
      }
      LiveData<Object> liveData = (LiveData<Object>) target;
      if (lifecycleOwner != null) {
        liveData.removeObserver(this);
      }
      lifecycleOwner = owner;
      if (owner != null) {
        liveData.observe(owner, this);
      }
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      changed(propertyId);
    }

    @Override
    public void onChanged(Object value) {
      changed(0);
    }

    private void changed(int fieldId) {
      ViewDataBinding owner = binding.get();
      if (owner == null) {
        unregister();
      } else if (owner.mLocalFieldObservers[localFieldId] == this) {
        owner.handleFieldChange(localFieldId, target, fieldId);
      }
    }
  }
}
