package location;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.c70;
import com.google.android.gms.internal.ads.n31;
import com.google.android.gms.location.LocationRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import s6.u0_2;

import u7.a0_2;
import u7.b0_2;
import u7.c0_2;
import u7.u_2;
import u7.v_2;

/**
 * Asks the settings API whether device settings meet the configured precision, and starts the
 * resolution dialog when they do not.
 */
public final class LocationSettingsChecker {
  public boolean checking;

  public final void checkLocationSettings(
      AppCompatActivity activity,
      n31 settings,
      boolean force) {

    // One check at a time unless forced. checking is cleared on success or on a failure without
    // resolution.
    if (checking && !force) {
      return;
    }

    checking = true;

    // Built the same way as the controller's request, so the check matches what will be requested.
    LocationRequest request = new LocationRequest();
    request.r(((LocationPrecision) settings.b).getPriority());
    request.e();
    request.d(((LocationPrecision) settings.b).getSmallestUpdateInterval());

    ArrayList<LocationRequest> requests = new ArrayList<>();
    requests.add(request);
    r6.a_2<r6.a_2.c_2.c_3> locationApi = k7.c_2.a;
    k7.h_2 client = new k7.h_2(activity);
    k7.d_2 locationSettingsRequest = new k7.d_2(requests,
        false, false);
    s6.n_2.a_2 callBuilder = new s6.n_2.a_2<>();
    callBuilder.a = new c70(locationSettingsRequest);
    callBuilder.d = 2426;
    c0_2 task = client.c(0, new u0_2(callBuilder, callBuilder.c, callBuilder.b, callBuilder.d));

    u7.f_2 successListener = new u7.f_2() {

      @Override
      public final void c(Object o) {
        k7.e_2 response = (k7.e_2) o;
        Log.d("LocationKit", "all settings satisfied");
        checking = false;
      }
    };

    // Success listener bound to the activity's lifecycle.
    a0_2 mainExecutor;
    v_2 successCompletion = new v_2(mainExecutor = u7.k_2.a, successListener);
    task.b.a(successCompletion);
    s6.g_2 fragment = LifecycleCallback.b(activity);
    b0_2 stopCallback = (b0_2) fragment.b(b0_2.class, "TaskOnStopCallback");
    if (stopCallback == null) {
      stopCallback = new b0_2(fragment);
    }
    synchronized (stopCallback.b) {
      // Held weakly, so the stop callback does not keep the completion listener alive.
      stopCallback.b.add(new WeakReference(successCompletion));
    }
    task.t();

    u7.e_2 failureListener = new u7.e_2() {
      @Override
      public final void e(Exception e) {
        Log.d("LocationKit", "Failure");
        int statusCode = ((r6.b_2) e).a.b;
        // Only status 6 leads to a resolution attempt; any other code ends the check.
        if (statusCode != 6) {
          checking = false;
          return;
        }
        Log.d("LocationKit", "Location settings not satisfied - resolution required");
        try {
          // On this path checking stays true, so later calls need force to check again. The dialog
          // result returns to the activity with request code 5555.
          r6.g_2 resolvable = (r6.g_2) e;
          ComponentActivity hostActivity = activity;
          if (resolvable.a.d != null) {
            PendingIntent pendingIntent = resolvable.a.d;
            t6.m_2.i(pendingIntent);
            hostActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 5555, null, 0, 0, 0);
          }
        } catch (IntentSender.SendIntentException ignored) {
        }
      }
    };

    // Failure listener bound to the activity's lifecycle.
    u_2 failureCompletion = new u_2(mainExecutor, failureListener);
    task.b.a(failureCompletion);
    s6.g_2 failureFragment = LifecycleCallback.b(activity);
    b0_2 failureStopCallback = (b0_2) failureFragment.b(b0_2.class, "TaskOnStopCallback");
    (failureStopCallback == null ? new b0_2(failureFragment) : failureStopCallback).i(failureCompletion);
    task.t();
  }

}
