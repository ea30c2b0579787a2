/*
 * Drives the download layer end to end against a ContentServer that serves stubs/server/content
 * over HTTP. It covers server checking, TourML document fetches, tour asset download with archive
 * unpacking, the Specific download process, and sources that fail. Each test starts a server on a
 * port the OS picks and points the app data dir at a temporary folder; the server is stopped after
 * the test. Most tests call checkServer first, so ServerManager has a checked server before any
 * fetch or download. Callbacks fill local lists or flags, and waitFor blocks until these change or
 * it times out.
 */
package com.aldenor.orpheodroidcontroller.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler;
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager;
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLApiHandler;
import com.aldenor.orpheodroidcontroller.download.tourml.TourMLDownloader;
import com.aldenor.orpheodroidcontroller.managers.server.ServerManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.persistence.files.DataFilesPersistence;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.Source;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Server;
import com.aldenor.orpheodroidui.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ContentServer;

/**
 * Content sync against the stand-in content server, started on a free loopback port: the sample
 * documents name http://localhost:8080/, which the checked server replaces.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {

    /**
     * Each test gets its own empty data dir, deleted afterwards, so files saved by one test cannot
     * make another test's saved checks pass.
     */
    @Rule
    public TemporaryFolder dataDir = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ContentServer contentServer;
    private String serverUri;

    @Before
    public void startServer() throws Exception {
        contentServer = ContentServer.start(0, "stubs/server/content");
        serverUri = "http://localhost:" + contentServer.getPort() + "/";
        // Roots everything the test saves in the temporary folder.
        ApplicationIntentFeatures.instance.initWith(new Intent().putExtra("DATA_DIR", dataDir.getRoot().getPath()), context);
    }

    @After
    public void stopServer() {
        // Only the main server is stopped here, so tests that start a second server stop it
        // themselves.
        contentServer.stop();
    }

    @Test
    public void serverCheckKeepsTheServerThatAnswers() throws Exception {
        Server reachable = server(serverUri.substring(0, serverUri.length() - 1));
        // Port 1 is assumed to have no listener, so this server fails the check.
        Server silent = server("http://localhost:1/");
        List<Server> checked = new ArrayList<>();
        // the last server is tried first
        ServerManager.getInstance().checkServers(Arrays.asList(reachable, silent), checked::add);
        // Although silent is tried first, the callback delivers reachable, which shows that a
        // failed server moves the check on to the next entry instead of ending it.
        waitFor(() -> !checked.isEmpty());
        assertSame(reachable, checked.get(0));
        assertEquals(serverUri, reachable.getUri());
        // The chosen server can still be read from the singleton after the callback has run.
        assertSame(reachable, ServerManager.getInstance().getCheckedServer());

        checked.clear();
        // With only an unreachable server the callback still fires, with null, so callers are told
        // of the failure.
        ServerManager.getInstance().checkServers(Arrays.asList(silent), checked::add);
        waitFor(() -> !checked.isEmpty());
        assertNull(checked.get(0));
    }

    @Test
    public void fetchesTheApplicationAndATourById() throws Exception {
        // Gives ServerManager a checked server for this run before any document fetch.
        checkServer();
        List<Object> documents = new ArrayList<>();
        // One handler serves all three requests and each callback appends, so the list size counts
        // finished requests; each wait ends before the next request, which keeps the entries in
        // request order.
        TourMLApiHandler handler = new TourMLApiHandler() {
            @Override
            public void onGetApplication(Application application) {
                documents.add(application);
            }

            @Override
            public void onGetTour(Tour tour) {
                documents.add(tour);
            }

            @Override
            public void onFailure(Exception exception) {
                documents.add(exception);
            }
        };
        TourMLDownloader downloader = new TourMLDownloader(context);
        downloader.getApplication("sample-app", handler);
        waitFor(() -> documents.size() == 1);
        Application application = (Application) documents.get(0);
        assertEquals("sample-app", application.getId());
        assertEquals("tour-en", application.getTourRefList().get(0).getId());

        downloader.getTour("tour-fr", handler);
        waitFor(() -> documents.size() == 2);
        assertEquals("fr", ((Tour) documents.get(1)).getLang());

        // An unknown tour id ends in onFailure instead of onGetTour, so the third entry is the
        // exception.
        downloader.getTour("no-such-tour", handler);
        waitFor(() -> documents.size() == 3);
        assertTrue(documents.get(2) instanceof Exception);
    }

    @Test
    public void downloadsTheTourAssetsAndUnzipsTheArchive() throws Exception {
        checkServer();
        // Sets the sample application as current, read from the file instead of fetched, before
        // the download starts.
        TourMLManager.getInstance().setCurrentApplication(read(Application.class, "applications/sample-app.xml"));
        Tour tour = read(Tour.class, "tours/tour-en.xml");
        List<DownloadAsset> downloaded = new ArrayList<>();
        // A one-slot array gives the anonymous handler a flag it can change, because a captured
        // local must be effectively final.
        boolean[] done = {false};
        DownloadManager.getInstance().downloadTourAssets(context, tour, new DataFilesPersistence(null), new DownloadAssetHandler() {
            @Override
            public void onDownloadedAsset(DownloadAsset downloadAsset) {
                downloaded.add(downloadAsset);
            }

            @Override
            public void onDownloadedAllAssets() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);

        // Each asset gives one onDownloadedAsset before onDownloadedAllAssets, so the two counts
        // match; TourMLModelTest shows tour-en has 5 assets.
        assertEquals(tour.getAssetList().size(), downloaded.size());
        String assets = DownloadManager.getInstance().getPathDownloadAssets();
        boolean unzipped = false;
        for (Asset asset : tour.getAssetList()) {
            Source source = asset.getSourceList().get(0);
            SourceDB sourceDB = new SourceDB(source, assets);
            // Each file's length must equal the filesize its Source declares, for example 8044
            // bytes for sound.wav, which shows the whole file was written.
            assertEquals(source.getFilesize(), new File(sourceDB.getFilePath()).length());
            if (source.isAnArchive()) {
                // An archive is unpacked into a folder named after the source's file name under
                // the zips path, and config.json inside that folder shows the unzip ran.
                assertTrue(new File(DownloadManager.getInstance().getPathDownloadZips() + sourceDB.getFileName(), "config.json").isFile());
                unzipped = true;
            }
        }
        // Fails if the tour had no archive, because the unzip check in the loop would then have
        // checked nothing.
        assertTrue(unzipped);
        // A new DataFilesPersistence instance still sees the first asset as saved, so the download
        // recorded its sources outside this call.
        assertTrue(new DataFilesPersistence(null).areSourcesSaved(tour.getAssetList().get(0)));
    }

    @Test
    public void whenNoAssetIsRequiredTheDownloadIsDoneAtOnceAndALaterOneForTheSameTourIsDoneToo() throws Exception {
        checkServer();
        TourMLManager.getInstance().setCurrentApplication(read(Application.class, "applications/sample-app.xml"));
        // the gallery tour's metadata references no asset: the specific process requires none
        Tour tour = read(Tour.class, "tours/gallery-en.xml");
        DataFilesPersistence persistence = new DataFilesPersistence(null);
        // The finally block puts Complete back, so the shared DownloadManager does not carry
        // Specific into other tests.
        DownloadManager.getInstance().setDownloadProcess(context, "Specific");
        try {
            // Both rounds use the same tour and persistence; in the second round all sources are
            // already saved, and onDownloadedAllAssets must still arrive.
            for (int request = 0; request < 2; request++) {
                boolean[] done = {false};
                DownloadManager.getInstance().downloadTourAssets(context, tour, persistence, new DownloadAssetHandler() {
                    @Override
                    public void onDownloadedAllAssets() {
                        done[0] = true;
                    }
                });
                // onDownloadedAllAssets may arrive before the files exist, so the test then waits
                // separately until every source is saved.
                waitFor(() -> done[0]);
                // the assets still download in the background
                waitFor(() -> tour.getAssetList().stream().allMatch(persistence::areSourcesSaved));
            }
        } finally {
            DownloadManager.getInstance().setDownloadProcess(context, "Complete");
        }
    }

    @Test
    public void aSourceTheServerDoesNotHaveOrAnArchiveThatDoesNotUnzipEndsInFailure() throws Exception {
        checkServer();
        // a zip cut in its first entry, served by a second server
        File folder = new File(dataDir.newFolder(), "assets");
        folder.mkdirs();
        // Only the first 60 bytes are written, so the file downloads in full but cannot be
        // unpacked.
        Files.write(new File(folder, "cut.zip").toPath(), Arrays.copyOf(Files.readAllBytes(Paths.get("stubs/server/content/assets/zoom.zip")), 60));
        // Serves the folder's parent, so cut.zip is found at /assets/cut.zip on this server's own
        // port.
        ContentServer other = ContentServer.start(0, folder.getParent());
        String cutZip = "http://localhost:" + other.getPort() + "/assets/cut.zip";
        try {
            // The same steps run for a file the main server does not have and for the truncated
            // archive on the second server.
            for (String source : new String[]{serverUri + "assets/missing.png", cutZip}) {
                // The asset id is the source's hashCode, so the two rounds build different assets;
                // the inline XML is read non-strictly, like the sample files.
                Asset asset = new Persister().read(Asset.class, "<Asset id='" + source.hashCode() + "' type='image'>"
                        + "<Source uri='" + source + "'/></Asset>", false);
                List<Throwable> failures = new ArrayList<>();
                DownloadManager.getInstance().downloadAsset(context, asset, new DataFilesPersistence(null), new DownloadAssetHandler() {
                    @Override
                    public void onFailureDownloadTask(String downloadTaskId, Throwable throwable) {
                        failures.add(throwable);
                    }
                });
                waitFor(() -> !failures.isEmpty());
                assertNotNull(failures.get(0));
                // A source that failed must not be recorded as saved.
                assertTrue(!new DataFilesPersistence(null).isSourceSaved(source));
            }
        } finally {
            // Stopped here because the @After method stops only the main server.
            other.stop();
        }
    }

    /**
     * Waits until the check callback fires but does not assert its result, since
     * serverCheckKeepsTheServerThatAnswers covers that.
     */
    private void checkServer() throws Exception {
        List<Server> checked = new ArrayList<>();
        ServerManager.getInstance().checkServers(Arrays.asList(server(serverUri)), checked::add);
        waitFor(() -> !checked.isEmpty());
    }

    /**
     * Builds a Server with only its URI set.
     */
    private static Server server(String uri) {
        Server server = new Server();
        server.setUri(uri);
        return server;
    }

    /**
     * Reads sample content with the non-strict Persister read, so XML the model does not map is
     * skipped.
     */
    private static <T> T read(Class<T> type, String path) throws Exception {
        return new Persister().read(type, new File("stubs/server/content", path), false);
    }

    /** Runs the main looper until the condition holds: network work happens on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20000 ms; a false result from runUntil becomes a failure with the message
        // timed out.
        assertTrue("timed out", AppRunner.runUntil(condition, 20000, false));
    }
}
