/*
 * Tests DataFilesPersistence under a temporary data dir. The tests record a downloaded source and
 * find it again by URI, and they save the application and a tour and read both back. Each
 * assertion follows its call directly with no waiting, so the handlers are called before the calls
 * return. Several steps use a new instance, which shows that saved state is not held by a single
 * instance.
 */
package com.aldenor.orpheodroidcontroller.persistence.files;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DataFilesPersistence, built with a null Context, on a temporary data dir.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFilesPersistenceTest {

    @Rule
    public TemporaryFolder dataDir = new TemporaryFolder();

    private Application application;
    private Tour tour;

    @Before
    public void setUp() throws Exception {
        // The field is set directly instead of through initWith, before any persistence call is
        // made.
        ApplicationIntentFeatures.instance.dataDir = dataDir.getRoot().getAbsolutePath();
        application = new Persister().read(Application.class, new File("stubs/server/content/applications/sample-app.xml"), false);
        tour = new Persister().read(Tour.class, new File("stubs/server/content/tours/tour-en.xml"), false);
        TourMLManager.getInstance().setCurrentApplication(application);
    }

    @Test
    public void savesASourceAndFindsItByUri() throws Exception {
        Asset asset = TourMLManager.getInstance().getAsset(tour, TourMLManager.getInstance().getStopById(tour, "stop-1"), "poi_thumbnail");
        // SourceDB places the file under the data dir's assets folder given here.
        SourceDB saved = new SourceDB(asset.getSourceList().get(0), dataDir.getRoot() + "/assets/");
        assertFalse(new DataFilesPersistence(null).areSourcesSaved(asset));

        // The file is created empty on disk before the source is recorded.
        new File(saved.getFilePath()).getParentFile().mkdirs();
        new File(saved.getFilePath()).createNewFile();
        // The handler may be null when saving.
        new DataFilesPersistence(null).saveSource(saved, null);

        DataFilesPersistence persistence = new DataFilesPersistence(null);
        List<SourceDB> found = new ArrayList<>();
        // Looks the source up by the URI written in the document.
        persistence.getSourceByUri("http://localhost:8080/assets/stop-1.png", new PersistenceHandler() {
            @Override
            public void onSuccessLoadSource(SourceDB sourceDB) {
                found.add(sourceDB);
            }
        });
        persistence.getSourceByUri("http://localhost:8080/assets/unknown.png", new PersistenceHandler() {
            @Override
            public void onSuccessLoadSource(SourceDB sourceDB) {
                found.add(sourceDB);
            }
        });
        assertEquals(saved.getFilePath(), found.get(0).getFilePath());
        // An unknown URI still calls onSuccessLoadSource, with null, instead of a failure
        // callback.
        assertNull(found.get(1));
        assertTrue(persistence.isSourceSaved("http://localhost:8080/assets/stop-1.png"));
        assertTrue(persistence.areSourcesSaved(asset));
        // The one saved source gives a single server URI.
        assertArrayEquals(new String[]{"http://localhost:8080/"}, persistence.getServerURIs());
    }

    @Test
    public void storesAndReadsBackTheDocuments() {
        DataFilesPersistence persistence = new DataFilesPersistence(null);
        persistence.saveApplication(application, null);
        persistence.saveTour(tour, null);

        List<Object> read = new ArrayList<>();
        PersistenceHandler handler = new PersistenceHandler() {
            @Override
            public void onSuccessLoadApplication(Application application) {
                read.add(application);
            }

            @Override
            public void onSuccessLoadTour(Tour tour) {
                read.add(tour);
            }

            @Override
            public void onSuccessLoadTours(List<Tour> tours) {
                read.add(tours);
            }
        };
        // Results land in read in call order: the application, tour-en, tour-fr, then the list of
        // tours.
        persistence.getApplicationById("sample-app", handler);
        persistence.getTourById("tour-en", handler);
        persistence.getTourById("tour-fr", handler);
        // The null entry and the unsaved tour-fr both add nothing, which leaves a list of one
        // tour.
        persistence.getTours(Arrays.asList(
                TourMLManager.getInstance().getTourRef(application, "tour-en"), null,
                TourMLManager.getInstance().getTourRef(application, "tour-fr")), handler);

        Application readApplication = (Application) read.get(0);
        assertEquals(application.getTourRefList().size(), readApplication.getTourRefList().size());
        // Translations keep their order through the round trip, and the first is the Home entry.
        assertEquals("Home", readApplication.getTranslationList().get(0).getProperty());
        Tour readTour = (Tour) read.get(1);
        assertEquals("The sound", TourMLManager.getInstance().getStopById(readTour, "stop-2").getTitle());
        // The stop graph survives too: the connections still lead from the first stop to stop-2.
        assertEquals("stop-2", TourMLManager.getInstance().getNextStops(readTour, readTour.getStopList().get(0)).get(0).getId());
        // A tour that was never saved reads back as null through onSuccessLoadTour.
        assertNull(read.get(2));
        assertEquals(1, ((List<?>) read.get(3)).size());
    }
}
