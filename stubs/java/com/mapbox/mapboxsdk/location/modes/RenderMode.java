// Stands in for the Mapbox Maps SDK's location render modes (see maps.MapView).
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {

    /** The user's position with the direction the device faces. */
    public static final int COMPASS = 4;

    private RenderMode() {
    }
}
