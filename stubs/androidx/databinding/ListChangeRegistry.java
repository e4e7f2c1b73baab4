/*
 * Passes each list change to the callbacks as an event kind and a new int array of start and
 * count; a move stores its target third, which NOTIFIER reorders into onItemRangeMoved(from, to,
 * count).
 */
package androidx.databinding;

/**
 * Stand-in for the androidx data-binding runtime's ListChangeRegistry: tells list callbacks which
 * range of an ObservableList changed. The argument holds start, count and, for moves, the target.
 */
public class ListChangeRegistry
    extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, int[]> {
  private static final int ALL = 0;
  private static final int CHANGED = 1;
  private static final int INSERTED = 2;
  private static final int MOVED = 3;
  private static final int REMOVED = 4;

  private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>
      NOTIFIER = new NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onNotifyCallback(ObservableList.OnListChangedCallback callback,
            ObservableList sender, int kind, int[] range) {
          switch (kind) {
            case CHANGED:
              callback.onItemRangeChanged(sender, range[0], range[1]);
              break;
            case INSERTED:
              callback.onItemRangeInserted(sender, range[0], range[1]);
              break;
            case MOVED:
              callback.onItemRangeMoved(sender, range[0], range[2], range[1]);
              break;
            case REMOVED:
              callback.onItemRangeRemoved(sender, range[0], range[1]);
              break;
            default:
              callback.onChanged(sender);
              break;
          }
        }
      };

  public ListChangeRegistry() {
    super(NOTIFIER);
  }

  public void notifyChanged(ObservableList list) {
    notifyCallbacks(list, ALL, null);
  }

  public void notifyChanged(ObservableList list, int start, int count) {
    notifyCallbacks(list, CHANGED, new int[] {start, count});
  }

  public void notifyInserted(ObservableList list, int start, int count) {
    notifyCallbacks(list, INSERTED, new int[] {start, count});
  }

  public void notifyMoved(ObservableList list, int from, int to, int count) {
    notifyCallbacks(list, MOVED, new int[] {from, count, to});
  }

  public void notifyRemoved(ObservableList list, int start, int count) {
    notifyCallbacks(list, REMOVED, new int[] {start, count});
  }
}
