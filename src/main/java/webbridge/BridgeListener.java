package webbridge;

import events.Event;
import events.EventListener;

/**
 * Event listener that holds a bridge host.
 */
public final class BridgeListener implements EventListener {
    public final BridgeHost host;

    public BridgeListener(BridgeHost host) {
        this.host = host;
    }

    /**
     * An event only checks that the host is set; nothing else happens.
     */
    @Override
    public void onUpdate(Event e) {
        // Throws if the host is null.
        host.getClass();
    }
}
