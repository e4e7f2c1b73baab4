package app.inapp.fullscreen;

import ye.j_2;
import ye.l_2;

public final class FullScreenAdapterFactory implements l_2.a_2 {
    @Override
    public final l_2 a(j_2 message) {
        // The cast fails for content of another type; null content is rejected below.
        FullScreenContent content = (FullScreenContent) message.b();
        if (content != null) {
            return new FullScreenAdapter(message, content);
        }
        throw new IllegalArgumentException("Invalid message for adapter: " + message);
    }
}
