package location;

import android.util.Log;

public final class RequestSuccessHandler implements u7.f_2 {
    public final LocationController controller;

    public RequestSuccessHandler(LocationController controller) {
        this.controller = controller;
    }

    /**
     * Registration finished. This lets stop unregister and keeps later starts from registering
     * again.
     */
    @Override
    public final void c(Object ignored) {
        Void result = (Void) ignored;
        Log.d("LocationKit", "Request Location Updates - Success");
        controller.requesting = false;
        controller.active = true;
    }
}
