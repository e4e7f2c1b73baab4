/*
 * Factory that builds a FullScreenAdapter from a message whose display content is
 * FullScreenContent; null content throws IllegalArgumentException, and other content types fail
 * the cast.
 */
package app.inapp.fullscreen;

import ye.InAppMessage;
import ye.InAppMessageAdapter;

public final class FullScreenAdapterFactory implements InAppMessageAdapter.Factory {
    @Override
    public final InAppMessageAdapter createAdapter(InAppMessage message) {
        FullScreenContent content = (FullScreenContent) message.getDisplayContent();
        if (content != null) {
            return new FullScreenAdapter(message, content);
        }
        throw new IllegalArgumentException("Invalid message for adapter: " + message);
    }
}
