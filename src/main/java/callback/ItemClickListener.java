package callback;

import ds.shape.dk.pam.generated.callback.OnClickListener;

/**
 * Data binding's click listener for a binding with one clickable view (source id 0).
 */
public class ItemClickListener extends OnClickListener {
    public interface ItemClickHandler extends OnClickListener.Listener {
    }

    public ItemClickListener(ItemClickHandler handler) {
        super(handler, 0);
    }
}
