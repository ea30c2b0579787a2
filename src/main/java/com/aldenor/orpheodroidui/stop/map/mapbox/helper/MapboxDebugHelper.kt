/*
 * Draws debug outlines of GPS trigger zones on a Mapbox map. For each trigger it builds two circle
 * polygons around the trigger position, one at the inner radius and one at the outer radius, and
 * adds each as a GeoJSON source with a half-transparent line layer: red for inner, blue for outer.
 * All work runs inside the getStyle callback, so it only happens once a style is available. A
 * style that already holds any "debug-" source is left untouched, so repeated calls add nothing.
 */
package com.aldenor.orpheodroidui.stop.map.mapbox.helper

import android.graphics.Color

import androidx.core.graphics.ColorUtils

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfTransformation
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.aldenor.orpheodroidmodel.triggering.gps.GPSTrigger

object MapboxDebugHelper {
    fun addDebugAnnotations(mapboxMap: MapboxMap, triggers: List<GPSTrigger>) {
        mapboxMap.getStyle { style ->

            val oldDebugSources = style.sources.filter {
                it.id.startsWith("debug-")
            }
            // Any existing debug source stops the whole pass. Repeated calls would otherwise try
            // to add sources and layers whose ids are already in use, and triggers passed in later
            // calls are not drawn.
            if (oldDebugSources.isNotEmpty()) {
                return@getStyle
            }

            triggers.forEach { trigger ->

                val circleInnerLayerId = "debug-${trigger.stop.id}-inner"
                val circleOuterLayerId = "debug-${trigger.stop.id}-outer"

                // GeoJSON points take longitude first. The circle is approximated by a polygon of
                // 20 steps, with the radius read in meters.
                val polygonSourceInner = GeoJsonSource(
                    circleInnerLayerId,
                    TurfTransformation.circle(
                        Point.fromLngLat(trigger.position.longitude, trigger.position.latitude),
                        trigger.innerRadius,
                        20,
                        "meters"
                    )
                )

                val polygonSourceOuter = GeoJsonSource(
                    circleOuterLayerId,
                    TurfTransformation.circle(
                        Point.fromLngLat(trigger.position.longitude, trigger.position.latitude),
                        trigger.outerRadius,
                        20,
                        "meters"
                    )
                )

                // The first argument is the layer id and the second is the source it draws, so
                // each layer outlines its own circle source. An alpha of 128 out of 255 gives
                // roughly half opacity.
                val lineLayerInner = LineLayer(circleInnerLayerId, circleInnerLayerId
                ).withProperties(
                    PropertyFactory.lineColor(ColorUtils.setAlphaComponent(Color.RED, 128))
                )

                val lineLayerOuter = LineLayer(circleOuterLayerId, circleOuterLayerId
                ).withProperties(
                    PropertyFactory.lineColor(ColorUtils.setAlphaComponent(Color.BLUE, 128))
                )

                // Sources are added before the layers that reference them by id.
                style.addSource(polygonSourceInner)
                style.addSource(polygonSourceOuter)
                style.addLayer(lineLayerInner)
                style.addLayer(lineLayerOuter)
            }
        }
    }
}
