// Stands in for the Mapbox Maps SDK's camera updates (see maps.MapView). Nothing is drawn, so a
// camera fitting bounds moves to their centre and keeps its zoom.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return map -> cameraPosition;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The padding is ignored here; the SDK zooms to fit the bounds.
        return map -> new CameraPosition(bounds.getCenter(), map.getCameraPosition().zoom);
    }
}
