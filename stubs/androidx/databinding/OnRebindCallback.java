package androidx.databinding;

/**
 * Stand-in for the androidx data-binding runtime's OnRebindCallback: told before a binding runs
 * its pending bindings, which it may put off, and after they ran. The recycler view adapter of
 * the binding collection library puts a row's rebind off while its list computes a layout.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {

  /**
   * Before the bindings run; false puts them off (they stay pending).
   */
  public boolean onPreBind(T binding) {
    return true;
  }

  /**
   * When a callback has put the bindings off.
   */
  public void onCanceled(T binding) {
  }

  /**
   * After the bindings ran.
   */
  public void onBound(T binding) {
  }
}
