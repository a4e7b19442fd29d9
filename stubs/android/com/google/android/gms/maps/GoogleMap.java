// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps): keeps the camera, zoom limits and markers, drawing nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final float MIN_ZOOM = 2f;
    /**
     * These bounds are fixed for every place and map type. The real map's highest zoom depends on
     * the map type and the area in view.
     */
    private static final float MAX_ZOOM = 21f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private float minZoom = MIN_ZOOM;
    private float maxZoom = MAX_ZOOM;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(cameraPosition);
        cameraPosition = new CameraPosition(next.target, clampZoom(next.zoom), next.tilt, next.bearing);
    }

    /** Without drawing there is no animation: the camera lands where it is sent. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = Math.max(MIN_ZOOM, Math.min(zoom, MAX_ZOOM));
        if (maxZoom < minZoom) maxZoom = minZoom;
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = Math.max(MIN_ZOOM, Math.min(zoom, MAX_ZOOM));
        if (minZoom > maxZoom) minZoom = maxZoom;
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void resetMinMaxZoomPreference() {
        minZoom = MIN_ZOOM;
        maxZoom = MAX_ZOOM;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check is made here; the real map throws SecurityException when location
        // permission is missing.
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(zoom, maxZoom));
    }
}
