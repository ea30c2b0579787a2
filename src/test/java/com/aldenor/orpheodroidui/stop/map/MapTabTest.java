/*
 * Drives the stops tour from its menu into the map stop and checks that, with chaining, the Mapbox
 * map gets a marker for a stop only once that stop is visited. The test opens the map stop, waits
 * for the map to settle on its camera, and marks a stop visited through ScenarioManager. It then
 * refreshes each map fragment by hand, clicks the one marker and reads the stop id of the screen
 * that started. The stop helper looks stops up by id in the tour that the StopRunner rule loaded.
 */
package com.aldenor.orpheodroidui.stop.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.StopRunner;
import com.aldenor.orpheodroidui.menu.MenuActivity;
import com.aldenor.orpheodroidui.scenarios.ScenarioManager;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.stop.map.mapbox.StopMapBoxFragment;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The map tab of the stops tour's menu; the tour is in scenario mode (chaining).
 */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    @Rule
    public StopRunner runner = new StopRunner("stops-en");

    @Test
    public void withChainingOnlyVisitedStopsShowAndTheLatestOpensFromTheMenu() throws Exception {
        // The cast fails the test if the tour does not start on the menu screen.
        MenuActivity menu = (MenuActivity) runner.startTour();
        // The map stop opens inside the menu itself, so the map view is looked up on the menu
        // activity below rather than on a new StopActivity.
        assertTrue(menu.openStop(runner.tour, stop("map"), false, false));
        // A condition that is never true makes runUntil simply run the app for 500 ms, so the map
        // stop's views exist before the map view is looked up.
        AppRunner.runUntil(() -> false, 500, false);
        // getMapAsync hands the map over through a callback, so it is kept in an AtomicReference
        // that the callback can set and the wait condition can read.
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        ((MapView) menu.findViewById(R.id.stop_mapbox_mapview)).getMapAsync(map::set);
        // the map is populated once the camera is on the one positioned stop, at zoom 13
        assertTrue(AppRunner.runUntil(() -> map.get() != null && map.get().getCameraPosition().zoom == 13, 10_000, false));
        // chain-2, the stop with a position, is not visited yet
        assertEquals(0, map.get().getMarkers().size());

        // Each StopMapBoxFragment among the menu's fragments is refreshed after the visit, so the
        // marker count below reflects the new visited state.
        ScenarioManager.visitStop(menu, runner.tour, stop("chain-2"));
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StopMapBoxFragment) {
                ((StopMapBoxFragment) fragment).refresh();
            }
        }
        // One marker now, for chain-2, the tour's only positioned stop.
        assertEquals(1, map.get().getMarkers().size());
        // performMarkerClick must report the click as handled, and the handled click must start
        // that stop's screen, whose intent nextStarted takes.
        assertTrue(map.get().performMarkerClick(map.get().getMarkers().get(0)));
        assertEquals("chain-2", AppRunner.nextStarted().getStringExtra(StopFragment.ARG_STOP_ID));
    }

    /**
     * Resolves a stop of the rule's tour through the shared TourMLManager; the result goes
     * straight to openStop and visitStop.
     */
    private Stop stop(String id) {
        return TourMLManager.getInstance().getStopById(runner.tour, id);
    }
}
