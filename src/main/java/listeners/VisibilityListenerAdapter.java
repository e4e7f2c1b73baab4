package listeners;

import androidx.databinding.InverseBindingListener;

/**
 * Runs a two-way binding's change listener when a view reports that its visibility changed.
 */
public class VisibilityListenerAdapter implements Runnable {
    private final InverseBindingListener listener;

    public VisibilityListenerAdapter(InverseBindingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onChange();
    }
}
