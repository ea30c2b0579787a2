package com.aldenor.orpheodroidui.stop.map;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.triggering.gps.GPSPosition;

/**
 * A stop shown on a map, at its GPS position. The uuid is the stop's id.
 */
public class Marker {

    public final Stop stop;
    public final String uuid;
    public final GPSPosition positionGPS;

    public Marker(Stop stop, GPSPosition positionGPS) {
        this.stop = stop;
        // stop must not be null. uuid is read once, when the marker is made.
        this.uuid = stop.getId();
        this.positionGPS = positionGPS;
    }
}
