/*
 * Action that starts a location session on the controller. It may check device settings, attaches
 * the caller's promise, and registers the listener with the fused client unless updates are
 * already active or a request is pending. It then replays the cached fix if that fix is still
 * acceptable. Registration is asynchronous: RequestSuccessHandler later sets active and
 * RequestFailureHandler clears requesting, so a second start before either runs is blocked by
 * requesting.
 */
package location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.Action;

import com.google.android.gms.internal.ads.LocationRequestSettings;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import deferred.Promise;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class LocationUpdatesStarter implements Action {
  public final LocationController controller;
  public final Promise callback;

  public LocationUpdatesStarter(LocationController controller, Promise callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public final void run() {
    LocationController controller = this.controller;
    Promise callback = this.callback;
    // The settings check is unforced, so it is skipped while an earlier check is still pending.
    if (controller.settingsChecker != null) {
      Log.d("LocationKit", "Checking location settings");
      controller.settingsChecker
          .checkLocationSettings(controller.activity, controller.settings, false);
    }
    // The promise is attached even when updates are already active, so a repeated start only
    // changes where updates are published.
    controller.callback = callback;
    if (!controller.active) {
      Log.d("LocationKit", "beginLocationUpdates");
      // The request is built only once and reused on every restart, so later changes to settings.precision
      // are not picked up here.
      if (controller.request == null) {
        LocationRequestSettings settings = controller.settings;
        controller.request = new LocationRequest();
        controller.request.setPriority(settings.precision.getPriority());
        controller.request.setInterval(settings.precision.getSmallestUpdateInterval());
        controller.request.setFastestInterval(settings.precision.getSmallestUpdateInterval());
        ArrayList locationRequests = new ArrayList();
        LocationRequest request = controller.request;
        if (request != null) {
          locationRequests.add(request);
        }
      }

      FusedLocationProviderClient client = controller.client;
      if (client != null && !controller.requesting) {
        // Set before the call, so a start arriving before the task completes does not register the
        // listener a second time.
        controller.requesting = true;
        LocationRequest request = controller.request;
        LocationResultListener listener = controller.listener;
        Looper mainLooper = Looper.getMainLooper();
        // Falls back to the calling thread's looper and throws when neither exists, because the
        // client needs a looper to deliver results.
        if (mainLooper == null) {
          mainLooper = Looper.myLooper();
          if (mainLooper == null) {
            throw new IllegalStateException();
          }
        }
        // Registers the listener with the fused location client on the looper's thread.
        Task<Void> task = client.requestLocationUpdates(request, listener, mainLooper);
        RequestSuccessHandler successHandler = new RequestSuccessHandler(controller);
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        // Both handlers run on the main thread, where they update the requesting and active flags.
        task.addOnSuccessListener(mainExecutor, successHandler);
        task.addOnFailureListener(mainExecutor, new RequestFailureHandler(controller));
      }
    }

    // The cached fix is checked with no reference, so only its age and accuracy decide.
    Location latestLocation = controller.lastLocation;
    // A cached fix that fails on age or accuracy is cleared, so the next fused result is compared
    // against no reference.
    if (latestLocation != null) {
      if (LocationController.isBetterLocation(latestLocation, controller.settings, null)) {
        latestLocation = controller.lastLocation;
      } else {
        controller.lastLocation = null;
        latestLocation = null;
      }
    }

    // A still-valid fix is published at once, so a new subscriber gets a position before the next
    // fused result arrives.
    if (latestLocation != null) {
      LatLng2 latLng = new LatLng2(latestLocation);
      LocationUpdate.Payload payload = new LocationUpdate.Payload(latLng);
      LocationUpdate data = new LocationUpdate(payload);
      if (controller.callback != null) {
        controller.callback.publish(data);
      }
    }

  }
}
