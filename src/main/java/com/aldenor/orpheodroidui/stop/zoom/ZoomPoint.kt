package com.aldenor.orpheodroidui.stop.zoom

import android.graphics.Rect

/**
 * A point of interest of a zoom image: its area (image pixels), its HTML text, its thumbnail (a
 * path in the zip folder) and the seconds of the audio during which the view follows it.
 */
data class ZoomPoint(
    val id: Int,
    val html: String,
    val area: Rect,
    val thumbnail: String?,
    val timecode: Int,
    val timecodeEnd: Int
)
