package com.aldenor.orpheodroidui.stop.zoom

import android.content.Context
import android.graphics.Bitmap
import com.aldenor.orpheodroidutils.ImageFactory
import com.qozix.tileview.graphics.BitmapProvider
import com.qozix.tileview.tiles.Tile
import java.util.Locale

/**
 * Gives a zoom tile from the extracted zip: the detail level's data is the file path pattern,
 * formatted with the tile's column and row. Null when the file is missing.
 */
class ZoomTileProvider : BitmapProvider {

    /**
     * Locale.US keeps the digits ASCII on any device. A pattern "%d_%d.jpg" with column 3 and row
     * 7 gives "3_7.jpg".
     */
    override fun getBitmap(tile: Tile, context: Context): Bitmap? =
        ImageFactory.createBitmapFromFilePath(context, String.format(Locale.US, tile.data as String, tile.column, tile.row))
}
