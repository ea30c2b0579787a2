package com.aldenor.orpheodroidui.stop.map;

import android.graphics.Bitmap;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.triggering.gps.GPSPosition;

/**
 * A marker shown with its own images: one before its stop is visited, one after.
 */
public class MarkerState extends Marker {

    /**
     * Both bitmaps are kept as given; the constructor does not check them for null.
     */
    private final Bitmap imageNormal;
    private final Bitmap alreadyVisitedBitmap;

    public MarkerState(Stop stop, GPSPosition positionGPS, Bitmap imageNormal, Bitmap alreadyVisitedBitmap) {
        super(stop, positionGPS);
        this.imageNormal = imageNormal;
        this.alreadyVisitedBitmap = alreadyVisitedBitmap;
    }

    public Bitmap getImageNormal() {
        return imageNormal;
    }

    public Bitmap getAlreadyVisitedBitmap() {
        return alreadyVisitedBitmap;
    }
}
