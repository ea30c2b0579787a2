// Stands in for the Mapbox Maps SDK's map (see MapView). It keeps the style, markers, camera and
// location component it is given and calls back the app's listeners; it draws nothing.
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private Style style;
    private CameraPosition cameraPosition = new CameraPosition.Builder().zoom(0).build();
    private OnMarkerClickListener onMarkerClickListener;

    MapboxMap() {
    }

    /**
     * Loads the style after the current work; then calls back the callback, then those waiting in
     * getStyle.
     */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        style = null;
        Style loading = builder.build();
        handler.post(() -> {
            style = loading;
            callback.onStyleLoaded(loading);
            List<Style.OnStyleLoaded> waiters = new ArrayList<>(styleWaiters);
            styleWaiters.clear();
            for (Style.OnStyleLoaded waiter : waiters) {
                waiter.onStyleLoaded(loading);
            }
        });
    }

    /**
     * @return the loaded style, null while it loads
     */
    public Style getStyle() {
        return style;
    }

    /**
     * Calls back with the style now if it is loaded, else once it is.
     */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            styleWaiters.add(onStyleLoaded);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * What a tap on a marker of this map does: calls the marker click listener.
     *
     * @return whether the listener consumed the click
     */
    public boolean performMarkerClick(Marker marker) {
        return markers.contains(marker) && onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    /**
     * Moves the camera at once: nothing is drawn, so there is nothing to animate.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
