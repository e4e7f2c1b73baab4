package callback;

import ds.shape.dk.pam.generated.callback.OnClickListener;

/**
 * Data binding's click listener under the name the app's bindings use: each click reaches the
 * Listener with this instance's source id.
 */
public class ClickCallback extends OnClickListener {
    public interface Listener extends OnClickListener.Listener {
    }

    public ClickCallback(Listener listener, int sourceId) {
        super(listener, sourceId);
    }
}
