// Stands in for the Mapbox Maps SDK's camera update (see maps.MapView): the position a map's camera
// moves to.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
