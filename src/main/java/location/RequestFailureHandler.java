package location;

import android.util.Log;

public final class RequestFailureHandler implements u7.e_2 {
    public final LocationController controller;

    public RequestFailureHandler(LocationController controller) {
        this.controller = controller;
    }

    /**
     * Clears requesting so the next start retries registration; active stays false.
     */
    @Override
    public final void e(Exception e) {
        Log.d("LocationKit", "Request Location Updates - Failure");
        controller.requesting = false;
    }
}
