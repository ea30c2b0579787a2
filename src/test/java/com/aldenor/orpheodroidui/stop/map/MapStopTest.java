/*
 * Opens the "map-map" stop of the "map-en" tour and inspects the Mapbox map it builds. It checks
 * that there is one marker per positioned stop, titled with the stop id, numbered in MarkerAuto,
 * and coloured by visited state. It also checks the line layer drawn from the stop's GeoJSON
 * source, that a marker tap starts the tapped stop, and that GPS debug mode adds a 15 m and a 40 m
 * circle per stop. BrateriaApplication's visited set and debug flag are static and shared between
 * tests, so @After clears them. The helpers wait for the map through getMapAsync and look markers
 * and sources up by title and id.
 */
package com.aldenor.orpheodroidui.stop.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.BrateriaApplication;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.stop.map.mapbox.StopMapBoxFragment;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.turf.TurfMeasurement;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The map stop of the map tour on the Mapbox stand-in: its markers, its GeoJSON line, a marker tap
 * and the GPS debug circles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapStopTest {

    @Rule
    public StopRunner runner = new StopRunner("map-en");

    @After
    public void resetFlags() {
        // Without this reset, a stop marked as played or debug mode switched on would carry into
        // the next test in the same process.
        BrateriaApplication.alreadyPlayedStopIds.clear();
        BrateriaApplication.isDebugGpsEnabled = false;
    }

    @Test
    public void putsANumberedMarkerPerPositionedStopInItsStateColourAndDrawsTheGeoJsonLine() throws Exception {
        // Marking the church as played makes its marker gray, while the other markers keep the
        // unvisited colour.
        BrateriaApplication.alreadyPlayedStopIds.add("map-church");
        StopActivity screen = runner.open("map-map");
        MapboxMap map = map(screen);
        // The markers appear after the map is ready, so the test waits until all three exist.
        assertTrue(AppRunner.runUntil(() -> map.getMarkers().size() == 3, 10_000, false));

        Map<String, String> numbers = new HashMap<>();
        // The fragment's markers keep the stop uuid, and for MarkerAuto the shown number as the
        // title: 11, 12 and 13 here.
        for (Marker marker : fragment(screen).markers) {
            numbers.put(marker.uuid, ((MarkerAuto) marker).getTitle());
        }
        assertEquals(Map.of("map-fountain", "11", "map-church", "12", "map-gate", "13"), numbers);
        int unvisited = screen.getResources().getColor(R.color.map_poi_bg);
        for (com.mapbox.mapboxsdk.annotations.Marker marker : map.getMarkers()) {
            Bitmap icon = marker.getIcon().getBitmap();
            // The colour is read at one point, half way across and a fifth of the way down the
            // icon. The assertion message is the marker's stop id.
            int colour = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 5);
            assertEquals(marker.getTitle(), marker.getTitle().equals("map-church") ? Color.GRAY : unvisited, colour);
        }
        // The 1e-9 tolerance only covers floating-point rounding of the latitude.
        assertEquals(38.1165, find(map, "map-church").getPosition().getLatitude(), 1e-9);

        // The GeoJSON line is the style's first layer. Its source id is "geojson-source-" followed
        // by the stop id.
        LineLayer line = (LineLayer) map.getStyle().getLayers().get(0);
        assertEquals("geojson-source-map-map", line.getSourceId());
        assertEquals(screen.getResources().getColor(R.color.mapbox_geojson_line), line.getProperty("line-color"));
        // The source's GeoJSON is parsed back, and its first feature must be a line of three
        // points.
        LineString geometry = (LineString) FeatureCollection.fromJson(source(map, line.getSourceId()).getGeoJson()).features().get(0).geometry();
        assertEquals(3, geometry.coordinates().size());
    }

    @Test
    public void tappingAMarkerOpensItsStop() throws Exception {
        StopActivity screen = runner.open("map-map");
        MapboxMap map = map(screen);
        assertTrue(AppRunner.runUntil(() -> map.getMarkers().size() == 3, 10_000, false));

        // The tap must be handled, and the intent it starts carries the tapped stop's id under
        // ARG_STOP_ID.
        assertTrue(map.performMarkerClick(find(map, "map-gate")));
        Intent opened = AppRunner.nextStarted();
        assertEquals("map-gate", opened.getStringExtra(StopFragment.ARG_STOP_ID));
    }

    @Test
    public void gpsDebugDrawsTheInnerAndOuterCircleOfEachStop() throws Exception {
        BrateriaApplication.isDebugGpsEnabled = true;
        StopActivity screen = runner.open("map-map");
        MapboxMap map = map(screen);
        // The wait is for seven sources. Six of them are debug circles, counted below as an inner
        // and an outer circle for each of the three stops, and the seventh is another source such
        // as the line's.
        assertTrue(AppRunner.runUntil(() -> map.getStyle() != null && map.getStyle().getSources().size() == 7, 10_000, false));

        List<String> circles = new ArrayList<>();
        for (Source source : map.getStyle().getSources()) {
            if (!source.getId().startsWith("debug-")) {
                continue;
            }
            circles.add(source.getId());
            // Strips the "debug-" prefix and the "-inner" or "-outer" suffix. For example,
            // "debug-map-gate-outer" becomes "map-gate", which is the title of that stop's marker.
            String stopId = source.getId().replaceAll("^debug-|-(inner|outer)$", "");
            LatLng position = find(map, stopId).getPosition();
            Point centre = Point.fromLngLat(position.getLongitude(), position.getLatitude());
            Polygon circle = Polygon.fromJson(((GeoJsonSource) source).getGeoJson());
            // The radius is measured from the marker's position to the first vertex of the
            // polygon's outer ring. Inner circles must measure 15 m and outer ones 40 m, within
            // 0.1 m.
            double radius = TurfMeasurement.distance(centre, circle.coordinates().get(0).get(0), "meters");
            assertEquals(source.getId(), source.getId().endsWith("-inner") ? 15 : 40, radius, 0.1);
        }
        assertEquals(6, circles.size());
        List<String> layers = new ArrayList<>();
        for (Layer layer : map.getStyle().getLayers()) {
            layers.add(layer.getId());
        }
        // Every circle source must have a layer with the same id.
        assertTrue(layers.containsAll(circles));
    }

    private static StopMapBoxFragment fragment(StopActivity screen) {
        return (StopMapBoxFragment) screen.getSupportFragmentManager().findFragmentById(R.id.stop_content);
    }

    private static MapboxMap map(StopActivity screen) throws InterruptedException {
        // getMapAsync hands the map to a callback later, so the reference starts empty. runUntil
        // waits up to five seconds for it, and null is returned if the map never arrives.
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        ((MapView) screen.findViewById(R.id.stop_mapbox_mapview)).getMapAsync(map::set);
        AppRunner.runUntil(() -> map.get() != null, 5_000, false);
        return map.get();
    }

    private static com.mapbox.mapboxsdk.annotations.Marker find(MapboxMap map, String stopId) {
        // Markers are matched by title, which holds the stop id. The AssertionError makes a
        // missing marker fail the test with that id.
        for (com.mapbox.mapboxsdk.annotations.Marker marker : map.getMarkers()) {
            if (stopId.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker for " + stopId);
    }

    private static GeoJsonSource source(MapboxMap map, String id) {
        // The result is cast to GeoJsonSource, so the id must name a GeoJSON source. An id that is
        // not found fails with an AssertionError.
        for (Source source : map.getStyle().getSources()) {
            if (source.getId().equals(id)) {
                return (GeoJsonSource) source;
            }
        }
        throw new AssertionError("no source " + id);
    }
}
