/*
 * Holds the state shared by one fused location session: settings, host activity, fused client and
 * the listener built for it, plus mutable fields that the start, stop, delivery and
 * request-handler actions read and write. requesting marks a registration in flight, active marks
 * a successful one, callback is the promise fixes are published to, and lastLocation is the last
 * accepted fix. isBetterLocation is the filter that both fresh results and the cached fix pass
 * through.
 */
package location;

import android.location.Location;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.LocationRequestSettings;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import deferred.Dispatcher;
import deferred.Promise;

import java.io.IOException;

import tuple.ValuePair;

public final class LocationController extends Dispatcher {
  public final LocationRequestSettings settings;
  public final AppCompatActivity activity;
  public final LocationSettingsChecker settingsChecker;
  public LocationResultListener listener;
  public LocationRequest request;
  public Promise<Void, IOException, LocationUpdate> callback;
  public Location lastLocation;
  public boolean requesting;
  public Boolean active = false;
  public final FusedLocationProviderClient client;

  public LocationController(
      LocationRequestSettings settings,
      AppCompatActivity activity, LocationSettingsChecker settingsChecker) {
    super(null);
    this.settings = settings;
    this.activity = activity;
    this.settingsChecker = settingsChecker;
    Api<Api.ApiOptions.NoOptions> locationApi = LocationServices.API;
    client = LocationServices.getFusedLocationProviderClient(activity);
    // The listener keeps a back reference, so each result comes back through this controller's
    // dispatch.
    listener = new LocationResultListener(this);
  }

  /**
   * Accepts a fix only if it is non-null, farther than the displacement from the reference, no
   * older than settings.fixLimits.a seconds, within accuracy limit thresholds.b, and not older than the
   * reference.
   */
  public static Boolean isBetterLocation(Location location, LocationRequestSettings settings, Location lastBetterLocation) {
    if (location == null) {
      return false;
    }

    // A smallest displacement of zero turns the distance test off.
    if (lastBetterLocation != null && settings.precision.getSmallestDisplacementMeters() > 0
        && location.distanceTo(lastBetterLocation) <= settings.precision.getSmallestDisplacementMeters()) {
      return false;
    }

    long timeDelta = System.currentTimeMillis() - location.getTime();
    // Age is compared in seconds: a fix stamped 45000 ms ago gives 45.0, which fails when
    // fixLimits.a is 30.
    if (timeDelta / 1000.0 > settings.fixLimits.a) {
      return false;
    }

    ValuePair<Double, Double> thresholds = settings.fixLimits;
    if (location.getAccuracy() > thresholds.b
        && location.getAccuracy() > thresholds.b) {
      return false;
    }

    return lastBetterLocation == null || location.getTime() >= lastBetterLocation.getTime();
  }
}
