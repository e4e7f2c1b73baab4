package location;

import android.util.Log;

import callback.Action;

import com.google.android.gms.internal.ads.a5_2;

public final class LocationUpdatesStopper implements Action {
  public final LocationController controller;

  public LocationUpdatesStopper(LocationController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    LocationController controller = this.controller;
    // Cleared first so deliveries still queued on the dispatcher publish nothing after stopping.
    controller.callback = null;
    if (controller.active) {
      Log.d("LocationKit", "terminateLocationUpdates");
      if (controller.client != null) {
        LocationResultListener listener = controller.listener;
        // Unregisters the listener by its key.
        String simpleName = k7.b_2.class.getSimpleName();
        t6.m_2.j(listener, "Listener must not be null");
        t6.m_2.g("Listener type must not be empty", simpleName);
        controller.client.b(new s6.h_2.a_2<>(listener, simpleName), 2418).f(Runnable::run, a5_2.f);
        // Reset as soon as unregistration is issued, so a following start registers again. Without
        // a client, active stays true.
        controller.active = false;
      }
    }

  }
}
