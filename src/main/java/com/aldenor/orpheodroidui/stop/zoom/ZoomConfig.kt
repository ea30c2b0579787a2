package com.aldenor.orpheodroidui.stop.zoom

import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import org.json.JSONObject

/**
 * The settings of a zoom stop, read from the config.json of its zip:
 * `{"imageSize": {"width": w, "height": h}, "maxZoom": 2, "bgColor": "#000000",
 * "descriptionBgColor": "#CCFFFFFF", "description": "...", "displayDescription": true,
 * "useAudio": false, "audioPath": "audio.wav", "points": [{"id": 1, "html": "...",
 * "thumbnail": "points/1.jpg", "area": {"left": 0, "top": 0, "right": 10, "bottom": 10},
 * "timecode": 0, "timecodeEnd": 4}]}`. Every key is optional. Timecodes are in seconds; a point
 * without an end lasts until the next point's start (the last one, to the end).
 */
class ZoomConfig(
    val description: String?,
    val audioPath: String?,
    val useAudio: Boolean,
    val descriptionBgColor: Int,
    val bgColor: Int,
    val imageSize: Point,
    val maxZoom: Float,
    val displayDescription: Boolean,
    val hasTimecodes: Boolean,
    val hasEndTimecodes: Boolean,
    private val points: List<ZoomPoint>
) {

    fun points(): List<ZoomPoint> = points

    companion object {
        fun fromJson(json: JSONObject): ZoomConfig {
            val size = json.optJSONObject("imageSize") ?: JSONObject()
            val array = json.optJSONArray("points")
            // Without a "points" array the range is empty, so the !! is never reached.
            val items = (0 until (array?.length() ?: 0)).map { array!!.getJSONObject(it) }
            val points = items.mapIndexed { index, item ->
                val area = item.optJSONObject("area") ?: JSONObject()
                // This is the next point's start, or -1 when there is no next point or it has no
                // timecode.
                val next = items.getOrNull(index + 1)?.optInt("timecode", -1) ?: -1
                ZoomPoint(
                    item.optInt("id", index),
                    item.optString("html"),
                    Rect(area.optInt("left"), area.optInt("top"), area.optInt("right"), area.optInt("bottom")),
                    item.optString("thumbnail").ifEmpty { null },
                    item.optInt("timecode", -1),
                    item.optInt("timecodeEnd", if (next >= 0) next - 1 else Int.MAX_VALUE)
                )
            }
            // The timecode flags are true if any single point has the key, even when others lack
            // it.
            return ZoomConfig(
                json.optString("description").ifEmpty { null },
                json.optString("audioPath").ifEmpty { null },
                json.optBoolean("useAudio", false),
                color(json, "descriptionBgColor", Color.WHITE),
                color(json, "bgColor", Color.BLACK),
                Point(size.optInt("width"), size.optInt("height")),
                json.optDouble("maxZoom", 1.0).toFloat(),
                json.optBoolean("displayDescription", true),
                items.any { it.has("timecode") },
                items.any { it.has("timecodeEnd") },
                points
            )
        }

        /**
         * Missing or empty gives the default. A malformed value makes Color.parseColor throw.
         * "#RRGGBB" and "#AARRGGBB" are accepted.
         */
        private fun color(json: JSONObject, key: String, default: Int): Int =
            json.optString(key).takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: default
    }
}
