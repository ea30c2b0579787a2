package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

/**
 * Stand-in for TileView's BitmapProvider (com.qozix:tileview is not served): gives the bitmap of a
 * tile, or null when it has none.
 */
public interface BitmapProvider {
    Bitmap getBitmap(Tile tile, Context context);
}
