package androidx.databinding;

/**
 * Stand-in for the androidx data-binding runtime's ObservableField: a value that notifies its
 * callbacks when it is set to a different value.
 */
public class ObservableField<T> extends BaseObservable {
  private T mValue;

  public ObservableField() {
  }

  public ObservableField(T value) {
    mValue = value;
  }

  public T get() {
    return mValue;
  }

  public void set(T value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
