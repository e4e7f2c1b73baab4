package app.callback;

import ds.shape.dk.pam.generated.callback.OnClickListener;

/**
 * Data binding's click listener, handing each click to a ClickHandler.
 */
public class ClickListener extends OnClickListener {
    public interface ClickHandler extends OnClickListener.Listener {
    }

    public ClickListener(ClickHandler handler, int sourceId) {
        super(handler, sourceId);
    }
}
