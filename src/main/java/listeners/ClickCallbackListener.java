package listeners;

import ds.shape.dk.pam.generated.callback.OnClickListener;

/**
 * Data binding's click listener, handing each click to a ClickCallbackHost.
 */
public class ClickCallbackListener extends OnClickListener {
    public interface ClickCallbackHost extends OnClickListener.Listener {
    }

    public ClickCallbackListener(ClickCallbackHost host, int sourceId) {
        super(host, sourceId);
    }
}
