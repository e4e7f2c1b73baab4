package androidx.databinding;

/**
 * Stand-in for the androidx data-binding runtime's OnRebindCallback: told before a binding
 * rebinds, and may hold the rebind back.
 */
public abstract class OnRebindCallback<T extends ViewDataBinding> {

  /** Returns false to hold back this rebind; then onCanceled is called. */
  public boolean onPreBind(T binding) {
    return true;
  }

  /** Called when a callback held back the rebind. */
  public void onCanceled(T binding) {
  }

  /** Called after the binding rebound. */
  public void onBound(T binding) {
  }
}
