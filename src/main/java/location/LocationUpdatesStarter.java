package location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.Action;

import com.google.android.gms.internal.ads.n31;
import com.google.android.gms.location.LocationRequest;

import deferred.Promise;

import g7.a0_2;
import g7.s_2;
import g7.x_2;
import g7.z_2;

import java.util.ArrayList;

import s6.l0_2;
import s6.m0;
import s6.o0_2;
import s6.p0_2;
import s6.w0_2;

import u7.c0_2;

/**
 * Runs on the controller's dispatcher: it stores the subscriber promise, registers for fused
 * updates once, then replays the cached location if it still qualifies.
 */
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
    if (controller.settingsChecker != null) {
      Log.d("LocationKit", "Checking location settings");
      controller.settingsChecker
          .checkLocationSettings(controller.activity, controller.settings, false);
    }
    // Set before registration so the first delivery already has a target; a later start replaces
    // the earlier subscriber.
    controller.callback = callback;
    if (!controller.active) {
      Log.d("LocationKit", "beginLocationUpdates");
      // The request is built only once and reused on every restart, so later changes to settings.b
      // are not picked up here.
      if (controller.request == null) {
        n31 settings = controller.settings;
        controller.request = new LocationRequest();
        controller.request.r(((LocationPrecision) settings.b).getPriority());
        controller.request.e();
        controller.request.d(((LocationPrecision) settings.b).getSmallestUpdateInterval());
        ArrayList locationRequests = new ArrayList();
        LocationRequest request = controller.request;
        if (request != null) {
          locationRequests.add(request);
        }
      }

      k7.a_2 client = controller.client;
      // requesting blocks a second registration while one is in flight; the success or failure
      // handler clears it, and only success sets active.
      if (client != null && !controller.requesting) {
        controller.requesting = true;
        LocationRequest request = controller.request;
        LocationResultListener listener = controller.listener;
        Looper mainLooper = Looper.getMainLooper();
        Object requestDefaults = s_2.l;
        x_2 listDefaults = z_2.b;
        a0_2 emptyValue = a0_2.e;
        s_2 internalRequest = new s_2(request, emptyValue, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
        // Falls back to the calling thread's looper; with neither available, registration cannot
        // proceed.
        if (mainLooper == null) {
          mainLooper = Looper.myLooper();
          if (mainLooper == null) {
            throw new IllegalStateException();
          }
        }
        // Registers the listener with the fused location client on the looper's thread.
        String simpleName = k7.b_2.class.getSimpleName();
        t6.m_2.j(listener, "Listener must not be null");
        s6.h_2 listenerHolder = new s6.h_2<>(mainLooper, listener, simpleName);
        k7.k_2 unregisterCall = new k7.k_2(client, listenerHolder);
        k7.j_2 registerCall = new k7.j_2(client, unregisterCall, listenerHolder, internalRequest);
        s6.l_2 registration = new s6.l_2<>();
        registration.a = registerCall;
        registration.b = unregisterCall;
        registration.c = listenerHolder;
        registration.d = 2436;
        s6.h_2.a_2 listenerKey = listenerHolder.c;
        t6.m_2.j(listenerKey, "Key must not be null");
        s6.h_2 registeredHolder = registration.c;
        int methodKey = registration.d;
        o0_2 registerMethod = new o0_2(registration, registeredHolder, methodKey);
        p0_2 unregisterMethod = new p0_2(registration, listenerKey);
        t6.m_2.j(registeredHolder.c, "Listener has already been released.");
        s6.d_2 apiManager = client.h;
        u7.j_2 completionSource = new u7.j_2<>();
        apiManager.f(completionSource, methodKey, client);
        m0 registerPair = new m0(registerMethod, unregisterMethod);
        w0_2 registerCallTask = new w0_2(registerPair, completionSource);
        Handler handler = apiManager.n;
        int sequence = apiManager.i.get();
        handler.sendMessage(handler.obtainMessage(8, new l0_2(registerCallTask, sequence, client)));
        c0_2 task = completionSource.a;
        RequestSuccessHandler successHandler = new RequestSuccessHandler(controller);
        u7.a0_2 mainExecutor = u7.k_2.a;
        task.e(mainExecutor, successHandler);
        task.d(mainExecutor, new RequestFailureHandler(controller));
      }
    }

    // The cached fix is checked against itself, so the distance is 0. For any precision with
    // positive displacement, the check fails and the cache is cleared. With instant (0 m), only
    // age and accuracy decide.
    Location latestLocation = controller.lastLocation;
    if (latestLocation != null) {
      if (LocationController.isBetterLocation(latestLocation, controller.settings, controller.lastLocation)) {
        latestLocation = controller.lastLocation;
      } else {
        controller.lastLocation = null;
        latestLocation = null;
      }
    }

    // Replays the cached fix to the new subscriber at once, without waiting for the next update.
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
