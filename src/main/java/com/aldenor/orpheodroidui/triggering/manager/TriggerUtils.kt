/*
 * Converts TourML stops into GPS triggers by reading each stop's keycode, coordinates and radii as
 * string properties through the TourMLManager singleton. Missing or unparsable values fall back:
 * keycode to -1, coordinates to 0.0 and radii to the caller's defaults. The returned list keeps
 * the input order of the stops that pass the position check.
 */
package com.aldenor.orpheodroidui.triggering.manager

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.triggering.gps.GPSPosition
import com.aldenor.orpheodroidmodel.triggering.gps.GPSTrigger

object TriggerUtils {

    fun stopsToGpsTrigger(stops: List<Stop>, defaultInnerRadius: Double, defaultOuterRadius: Double): List<GPSTrigger> {
        val result = ArrayList<GPSTrigger>()

        for (stop in stops) {
            val keycode = TourMLManager.getInstance().getIntProperty(stop, "keycode") ?: -1
            val latitudeString = TourMLManager.getInstance().getProperty(stop, "geoposition_latitude")
            // A null latitude and a non-numeric one both become 0.0, which the position check
            // below reads as no coordinate, so a stored value of exactly 0.0 is treated the same
            // way.
            val latitude = if (latitudeString != null) latitudeString.toDoubleOrNull() ?: 0.0 else 0.0
            val longitudeString = TourMLManager.getInstance().getProperty(stop, "geoposition_longitude")
            val longitude = if (longitudeString != null) longitudeString.toDoubleOrNull() ?: 0.0 else 0.0
            val innerRadiusString = TourMLManager.getInstance().getProperty(stop, "geoposition_inner_radius")
            // Radius properties are per-stop overrides; an absent or non-numeric one, such as
            // "abc", takes the default passed in.
            val innerRadius = if (innerRadiusString != null) innerRadiusString.toDoubleOrNull() ?: defaultInnerRadius else defaultInnerRadius
            val outerRadiusString = TourMLManager.getInstance().getProperty(stop, "geoposition_outer_radius")
            val outerRadius = if (outerRadiusString != null) outerRadiusString.toDoubleOrNull() ?: defaultOuterRadius else defaultOuterRadius

            // Stops without a usable position get no trigger
            if (longitude != 0.0 && latitude != 0.0) {
                val gpsTrigger = GPSTrigger()
                // GPSPosition takes longitude first, then latitude.
                gpsTrigger.position = GPSPosition(longitude, latitude)
                gpsTrigger.innerRadius = innerRadius
                gpsTrigger.outerRadius = outerRadius
                gpsTrigger.keycode = keycode
                gpsTrigger.stop = stop
                result.add(gpsTrigger)
            }
        }

        return result
    }

}
