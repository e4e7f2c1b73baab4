/*
 * Asks the Play services settings client whether device location settings satisfy a request built
 * from the chosen precision, and launches the resolution intent when they do not. The checking
 * flag keeps one check in flight unless the caller forces a new one. The success listener and the
 * non-resolution failure path clear it; the resolution path leaves it set.
 */
package location;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.LocationRequestSettings;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public final class LocationSettingsChecker {
  public boolean checking;

  public final void checkLocationSettings(
      AppCompatActivity activity,
      LocationRequestSettings settings,
      boolean force) {

    // With force false, a call made while an earlier check has not finished returns at once; force
    // true starts another check regardless.
    if (checking && !force) {
      return;
    }

    checking = true;

    // Built with the same priority and intervals as the controller's update request, so the check
    // matches what will later be requested.
    LocationRequest request = new LocationRequest();
    request.setPriority(settings.precision.getPriority());
    request.setInterval(settings.precision.getSmallestUpdateInterval());
    request.setFastestInterval(settings.precision.getSmallestUpdateInterval());

    ArrayList<LocationRequest> requests = new ArrayList<>();
    requests.add(request);
    Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.API;
    SettingsClient client = LocationServices.getSettingsClient(activity);
    LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder()
        .addAllLocationRequests(requests).build();
    Task<LocationSettingsResponse> task = client.checkLocationSettings(locationSettingsRequest);

    OnSuccessListener<LocationSettingsResponse> successListener = new OnSuccessListener<LocationSettingsResponse>() {

      @Override
      public final void onSuccess(LocationSettingsResponse response) {
        Log.d("LocationKit", "all settings satisfied");
        checking = false;
      }
    };

    // Success listener bound to the activity's lifecycle.
    task.addOnSuccessListener(activity, successListener);

    OnFailureListener failureListener = new OnFailureListener() {
      @Override
      public final void onFailure(Exception e) {
        Log.d("LocationKit", "Failure");
        // Failures are read as ApiException status codes; only code 6 goes on to the resolution
        // path, and any other code clears checking and stops.
        int statusCode = ((ApiException) e).getStatusCode();
        if (statusCode != 6) {
          checking = false;
          return;
        }
        Log.d("LocationKit", "Location settings not satisfied - resolution required");
        // A SendIntentException is caught and ignored, leaving checking set.
        try {
          ResolvableApiException resolvable = (ResolvableApiException) e;
          ComponentActivity hostActivity = activity;
          // No intent is launched when the exception carries no resolution.
          if (resolvable.getResolution() != null) {
            PendingIntent pendingIntent = resolvable.getResolution();
            Preconditions.checkNotNull(pendingIntent);
            // The outcome returns to the activity's result handler under request code 5555, so
            // that handler must recognise the code to react to it.
            hostActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 5555, null, 0, 0, 0);
          }
        } catch (IntentSender.SendIntentException ignored) {
        }
      }
    };

    // Failure listener bound to the activity's lifecycle.
    task.addOnFailureListener(activity, failureListener);
  }

}
