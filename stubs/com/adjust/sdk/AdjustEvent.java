// Stand-in for Adjust's AdjustEvent (Adjust SDK, not served): an event named by its token.
package com.adjust.sdk;

public final class AdjustEvent {

    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
