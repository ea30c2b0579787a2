package com.aldenor.orpheodroidui.stop.map;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.triggering.gps.GPSPosition;

/**
 * A marker drawn by the map: a round background in the colour of its state, with its title (the
 * stop's keycode) written on it.
 */
public class MarkerAuto extends Marker {

    /**
     * Marker text sizes, in sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 14;
    /**
     * MIN_TEXT_SIZE is the smallest of the two marker text sizes.
     */
    public static final int MIN_TEXT_SIZE = 8;

    private final String title;

    public MarkerAuto(Stop stop, GPSPosition positionGPS, String title) {
        super(stop, positionGPS);
        // MapFragment always passes a title, falling back to the stop's title or an empty string.
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
