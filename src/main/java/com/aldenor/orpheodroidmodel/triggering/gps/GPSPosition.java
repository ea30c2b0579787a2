package com.aldenor.orpheodroidmodel.triggering.gps;

/**
 * A point in degrees. The constructor takes the longitude first.
 */
public class GPSPosition {

    public double latitude;
    public double longitude;

    /**
     * Longitude comes first: new GPSPosition(2.35, 48.85) stores latitude 48.85 and longitude
     * 2.35.
     */
    public GPSPosition(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
