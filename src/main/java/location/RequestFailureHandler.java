/*
 * Failure callback for requestLocationUpdates: it logs and clears requesting so a later start can
 * try to register again, and leaves active unchanged.
 */
package location;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class RequestFailureHandler implements OnFailureListener {
    public final LocationController controller;

    public RequestFailureHandler(LocationController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.d("LocationKit", "Request Location Updates - Failure");
        controller.requesting = false;
    }
}
