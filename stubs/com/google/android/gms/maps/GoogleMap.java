// Stand-in for the Maps SDK's GoogleMap (play-services-maps, whose map needs Google Play services, which Robolectric
// has not): draws nothing; it keeps the markers added in a list, the camera position and the region shown, and calls
// its listeners as a camera move starts and settles. A move to bounds shows those bounds at the zoom it had.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    /** The markers added, in order. */
    public final List<Marker> markers = new ArrayList<>();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f);

    private LatLngBounds shown = new LatLngBounds(new LatLng(-90.0, -180.0), new LatLng(90.0, 180.0));

    private OnCameraMoveStartedListener moveStartedListener;

    private OnCameraIdleListener idleListener;

    private OnMarkerClickListener markerClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(shown));
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }


    public void stopAnimation() {
    }

    public void resetMinMaxZoomPreference() {
    }

    /** Moves at once: the move starts, the camera shows the update's bounds, the callback finishes, the camera settles. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
        shown = update.bounds;
        cameraPosition = new CameraPosition(update.bounds.getCenter(), cameraPosition.zoom);
        if (callback != null) {
            callback.onFinish();
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }
}
