/*
 * Front object that owns a LocationController built from the same settings and exposes its own
 * promise, on which forwarded location updates are republished. The mode is fixed to NORMAL here,
 * so both the start and stop actions reach the controller.
 */
package location;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.LocationRequestSettings;

import deferred.Dispatcher;
import deferred.Promise;

import java.io.IOException;

public final class LocationObservable extends Dispatcher {
  public final LocationController controller;

  public final LocationObservable.Mode mode;

  public final Promise<Void, IOException, LocationUpdate> callback;

  public enum Mode {
    NORMAL,
    REPLAY,
    KEYBOARD,
  }


  public LocationObservable(LocationRequestSettings settings, AppCompatActivity activity,
      LocationSettingsChecker settingsChecker) {
    super(null);
    this.mode = Mode.NORMAL;
    this.callback = new Promise<>();
    this.controller = new LocationController(settings, activity, settingsChecker);

  }
}
