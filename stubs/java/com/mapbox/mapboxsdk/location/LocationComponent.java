// Stands in for the Mapbox Maps SDK's location component (see maps.MapView). Once activated, the
// user's position is the device's last known GPS location; the position puck is not drawn.
package com.mapbox.mapboxsdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationComponent {

    private Context context;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        context = options.context;
    }

    /**
     * This is ignored here, even before activation, when the SDK throws.
     */
    public void setLocationComponentEnabled(boolean enabled) {
    }

    public void setRenderMode(int renderMode) {
    }

    /**
     * @return the device's last known GPS location, null when there is none
     * @throws IllegalStateException before the component is activated, as the SDK does
     */
    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        if (context == null) {
            throw new IllegalStateException("The location component is not activated");
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
