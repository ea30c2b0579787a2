package com.aldenor.orpheodroidmodel.triggering.gps;

import com.aldenor.orpheodroidmodel.tourml.Stop;

/**
 * Triggers a stop when the user comes within a distance of a position. Radii are in meters.
 */
public class GPSTrigger {

    public GPSPosition position;
    /**
     * Both radii are in meters; no check here keeps innerRadius at or below outerRadius.
     */
    public double innerRadius;
    public double outerRadius;
    public int keycode;
    public Stop stop;
}
