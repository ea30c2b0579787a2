// Stands in for the Mapbox Maps SDK's map-ready callback (see MapView).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
