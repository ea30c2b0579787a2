// Stands in for the Mapbox Maps SDK's marker options (see maps.MapView).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {

    private LatLng position;
    private Icon icon;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public Marker getMarker() {
        return new Marker(position, icon, title);
    }
}
