// Stand-in for Google Maps' GoogleMap (com.google.android.gms:play-services-maps): keeps the
// markers and the camera position it is given; its MapView draws them.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private final MapView mView;
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = 2;
    private boolean mMyLocationEnabled;

    GoogleMap(MapView view) {
        mView = view;
    }

    /**
     * Returns nothing, unlike the real addMarker, which returns the Marker it places.
     */
    public void addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("marker position must be set");
        }
        mMarkers.add(options);
        mView.postInvalidate();
    }

    /** Removes every marker. */
    public void clear() {
        mMarkers.clear();
        mView.postInvalidate();
    }

    /** Moves the camera to the update's target and zoom (at once: nothing is animated here). */
    public void animateCamera(CameraUpdate update) {
        mTarget = update.target;
        mZoom = update.zoom;
        mView.postInvalidate();
    }

    /** Shows the device's location on the map; needs a location permission, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mView.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && mView.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        mMyLocationEnabled = enabled;
        mView.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** The markers on the map, in the order they were added. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    /**
     * getCameraTarget and getCameraZoom are not in the real GoogleMap, which gives the camera
     * through getCameraPosition as a CameraPosition.
     */
    public LatLng getCameraTarget() {
        return mTarget;
    }

    public float getCameraZoom() {
        return mZoom;
    }

    boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }
}
