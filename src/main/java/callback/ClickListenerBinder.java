package callback;

import ds.shape.dk.pam.generated.callback.OnClickListener;

/**
 * Data binding's click listener for a binding with one clickable view (source id 0).
 */
public class ClickListenerBinder extends OnClickListener {
    public interface Listener extends OnClickListener.Listener {
    }

    public ClickListenerBinder(Listener listener) {
        super(listener, 0);
    }
}
