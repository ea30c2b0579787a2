// Stands in for the Mapbox Maps SDK's geographic bounds (see maps.MapView): the smallest box that
// holds the points included.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {

    private final double north;
    private final double east;
    private final double south;
    private final double west;

    LatLngBounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }

    public LatLng getCenter() {
        return new LatLng((north + south) / 2, (east + west) / 2);
    }

    public static final class Builder {

        private double north = -90;
        private double east = Double.NEGATIVE_INFINITY;
        private double south = 90;
        private double west = Double.POSITIVE_INFINITY;

        public Builder include(LatLng latLng) {
            north = Math.max(north, latLng.getLatitude());
            south = Math.min(south, latLng.getLatitude());
            east = Math.max(east, latLng.getLongitude());
            west = Math.min(west, latLng.getLongitude());
            return this;
        }

        /**
         * Builds from any number of points, unlike the SDK, which throws for fewer than two; with
         * none, getCenter throws.
         */
        public LatLngBounds build() {
            return new LatLngBounds(north, east, south, west);
        }
    }
}
