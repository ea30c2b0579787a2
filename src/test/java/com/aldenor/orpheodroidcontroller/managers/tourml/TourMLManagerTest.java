/*
 * Exercises TourMLManager's lookups on the sample application and the English tour, read from disk
 * in @Before and set as current. The tests cover property reads by key or by a list of fallback
 * keys, typed as int, color or boolean; lookups of stops, tour refs and assets by id, keycode and
 * usage; and the stop graph and tour visibility. The manager is a shared singleton, so setUp
 * resets its current application and tour before each test.
 */
package com.aldenor.orpheodroidcontroller.managers.tourml;

import android.graphics.Color;

import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Block;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * TourMLManager on the sample content of stubs/server/content.
 */
@RunWith(RobolectricTestRunner.class)
public class TourMLManagerTest {

    private final TourMLManager manager = TourMLManager.getInstance();
    private Application application;
    private Tour tour;

    @Before
    public void setUp() throws Exception {
        application = new Persister().read(Application.class, new File("stubs/server/content/applications/sample-app.xml"), false);
        tour = new Persister().read(Tour.class, new File("stubs/server/content/tours/tour-en.xml"), false);
        manager.setCurrentApplication(application);
        manager.setCurrentTour(tour, null);
    }

    @Test
    public void readsTypedPropertiesAndMissingKeys() {
        Stop stop2 = manager.getStopById(tour, "stop-2");
        assertEquals("Sample Author", manager.getProperty(stop2, "cartel_author"));
        assertNull(manager.getProperty(stop2, "no_such_key"));
        // A list of keys acts as a fallback chain, and the value comes back as raw HTML text, not
        // parsed.
        assertEquals("<p>Listen to a short sound.</p>", manager.getProperty(stop2, Arrays.asList("poi_description", "description")));
        // keycode is stored as text and converted to an int; a value that is not a number, such as
        // the author name, gives null instead of an exception.
        assertEquals(Integer.valueOf(2), manager.getIntProperty(stop2, "keycode"));
        assertNull(manager.getIntProperty(stop2, "cartel_author"));
        assertNull(manager.getColorProperty(stop2, "poi_marker_color"));
        assertFalse(manager.isProperty(stop2, "gallery_display_bubbles"));

        // Tour values come back as text: 10 is returned as a String, not an Integer.
        assertEquals("10", manager.getProperty(tour, "tour_gps_default_inner_radius"));
        assertEquals(Integer.valueOf(Color.parseColor("#2E7D32")), manager.getColorProperty(tour, "tour_color"));
        // A null tour is accepted and reads as false instead of throwing.
        assertFalse(manager.isProperty((Tour) null, "tour_poi_introduction_no_appbar"));

        Block toursBlock = application.getApplicationMetadata().getHome().getBlocks().get(0);
        assertEquals("TOURS", manager.getProperty(toursBlock, "action"));
        // getProperties returns every value of a repeated key in document order, while
        // TourMLModelTest's value helper finds only the first value, tour.
        assertEquals(Arrays.asList("tour", "stops", "paid", "locked"), manager.getProperties(toursBlock, "tour_ref"));
        // A missing key gives an empty list, not null.
        assertTrue(manager.getProperties(toursBlock, "no_such_key").isEmpty());
        // getIntProperty also parses a #RRGGBB string as a color int, so color_bg #455A64 comes
        // back as an Integer.
        assertEquals(Integer.valueOf(Color.parseColor("#455A64")), manager.getIntProperty(toursBlock, "color_bg"));

        TourRef tourRef = manager.getTourRef(application, "tour-en");
        assertEquals(Integer.valueOf(1), manager.getIntProperty(tourRef, "tour_index"));
        // The third argument is the default; here the call returns an empty string.
        assertEquals("", manager.getProperty(tourRef, "tour_in_app_purchase_sku", ""));
        assertTrue(manager.isProperty(tourRef, "tour_visible"));
        assertFalse(manager.isProperty(tourRef, "tour_hide_from_default_list"));
    }

    @Test
    public void looksUpStopsToursAndAssets() {
        // Keycode lookup matches the stops' keycode property, so 3 finds stop-3 and an unused code
        // such as 42 gives null.
        assertEquals("stop-3", manager.getStopByKeycode(tour, 3).getId());
        assertNull(manager.getStopByKeycode(tour, 42));
        assertNull(manager.getStopById(tour, "no-such-stop"));
        // A null id returns null instead of throwing.
        assertNull(manager.getStopById(tour, null));
        assertNull(manager.getTourRef(application, "tour-de"));
        assertTrue(manager.hasMenu(application));
        // hasMenu also accepts null.
        assertFalse(manager.hasMenu(null));

        Stop stop2 = manager.getStopById(tour, "stop-2");
        // An asset is found through the usage on the stop's asset ref, then by its id among the
        // tour's assets.
        assertEquals("stop-2-audio", manager.getAsset(tour, stop2, "audio_media").getId());
        // With a list of usages, one of the two resolves to the stop-2 thumbnail asset.
        assertEquals("stop-2-thumbnail", manager.getAsset(tour, stop2, Arrays.asList("list_item_image", "poi_thumbnail")).getId());
        assertNull(manager.getAsset(tour, stop2, "video_media"));
        assertEquals(2, manager.getAssets(tour, stop2).size());
        assertEquals("http://localhost:8080/assets/zoom.zip",
                manager.getSource(tour, manager.getStopById(tour, "stop-3"), "zoom_zip").getUri());

        // Blocks resolve assets against the application's own assets; the first menu block uses
        // the block-tours image.
        Block toursBlock = application.getApplicationMetadata().getMenu().getBlocks().get(0);
        assertEquals("block-tours", manager.getAsset(application, toursBlock, "image").getId());
    }

    @Test
    public void followsConnectionsAndVisibility() {
        // Next stops follow the tour's connections from a source stop: stop-1 leads only to
        // stop-2, and stop-3 leads nowhere.
        List<Stop> next = manager.getNextStops(tour, manager.getStopById(tour, "stop-1"));
        assertEquals(1, next.size());
        assertEquals("stop-2", next.get(0).getId());
        assertTrue(manager.getNextStops(tour, manager.getStopById(tour, "stop-3")).isEmpty());

        assertTrue(manager.isTourVisible(manager.getTourRef(application, "tour-en")));
        assertTrue(manager.isTourVisible(manager.getTourRef(application, "tour-fr")));
        assertFalse(manager.isTourVisible(manager.getTourRef(application, "hidden-en")));

        assertFalse(TourMLManager.isOnSite());
        assertFalse(manager.getCurrentTourHasScoreTab());
    }
}
