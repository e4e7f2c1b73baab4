/*
 * Success callback for requestLocationUpdates: it clears requesting and sets active, which makes
 * later starts skip registration and lets the stopper unregister the listener.
 */
package location;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public final class RequestSuccessHandler implements OnSuccessListener<Object> {
    public final LocationController controller;

    public RequestSuccessHandler(LocationController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object ignored) {
        Void result = (Void) ignored;
        Log.d("LocationKit", "Request Location Updates - Success");
        controller.requesting = false;
        controller.active = true;
    }
}
