/*
 * Checks the tours screens against the sample content served on port 8080. Each test opens home
 * through AppRunner, drives a screen, and reads the intents the app asked to start through
 * AppRunner.nextStarted or peekStarted. The list test builds and binds rows itself through row and
 * text. The download test serves the content from its own HTTP server so it can hold one asset
 * until the clock has moved. The QR-code test calls the fragment's read callback directly instead
 * of using a camera.
 */
package com.aldenor.orpheodroidui.tours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidui.AppRunner;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.menu.MenuActivity;
import com.aldenor.orpheodroidui.presenters.TourPresenter;
import com.aldenor.orpheodroidui.tours.dialog.TourDownloadDialog;
import com.aldenor.orpheodroidui.tours.qrcode.TourQRCodeActivity;
import com.aldenor.orpheodroidui.tours.qrcode.TourQRCodeFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import stubs.server.ContentServer;

/**
 * The tours of the home TOURS block on the sample content (port 8080): the free sample tours (the
 * first one preloaded), a tour for sale and a tour behind a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ToursActivityTest {

    /**
     * The Robolectric application, used to read strings and shared preferences and to reach the
     * package manager's shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ContentServer server;

    /**
     * Prepares the app through AppRunner before each test, then serves the files under
     * stubs/server/content on port 8080, the port the sample content uses.
     */
    @Before
    public void startServer() throws Exception {
        AppRunner.prepare();
        server = ContentServer.start(8080, "stubs/server/content");
    }

    @After
    public void stopServer() {
        // Stops this test's ContentServer. The download test also stops its own HTTP server in a
        // finally block, so port 8080 is free for the next test.
        server.stop();
    }

    @Test
    public void theHomeToursBlockListsTheVisibleToursWithTheirStatesAndATapOpensTheTourScreen() throws Exception {
        Activity home = AppRunner.openHome(0);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_layout)).getChildAt(0)).getChildAt(0).performClick();
        // The click on the first child of the first child of home_layout is the tap on the home
        // TOURS block. The intent it starts is the tours screen, which AppRunner then launches.
        ToursActivity tours = (ToursActivity) AppRunner.start(AppRunner.nextStarted());

        RecyclerView list = tours.findViewById(R.id.tours_recycler_view);
        // Four rows, which the test expects in order: the sample tour, the stops tour, the paid
        // tour and the locked tour.
        assertEquals(4, list.getAdapter().getItemCount());
        // the documents of the tours not downloaded come from the server
        assertTrue(AppRunner.runUntil(() -> text(list, 3, R.id.tour_item_title).equals("Locked tour"), 10_000, true));
        // Row 0 is the preloaded tour, so it reads Start. Row 1 is free but not downloaded, so it
        // offers a download with its size. Rows 2 and 3 show the purchase and QR-code states.
        // runUntil above waits up to ten seconds for the server's documents before these checks.
        assertEquals("Sample tour", text(list, 0, R.id.tour_item_title));
        assertEquals("Start", text(list, 0, R.id.tour_item_txt_state));
        assertEquals("Stops tour", text(list, 1, R.id.tour_item_title));
        assertEquals("Download - 0 KB", text(list, 1, R.id.tour_item_txt_state));
        assertEquals("Paid tour", text(list, 2, R.id.tour_item_title));
        assertEquals("30 min", text(list, 2, R.id.tour_item_txt_duration));
        assertEquals("Stops: 1", text(list, 2, R.id.tour_item_txt_poi));
        assertEquals("Buy", text(list, 2, R.id.tour_item_txt_state));
        assertEquals("Scan the tour's QR code", text(list, 3, R.id.tour_item_txt_state));

        // row returns a fresh view bound to position 2, so its click runs the handler bound for
        // the paid tour. The tour screen must receive paid-en as its tour id extra.
        row(list, 2).performClick();
        Intent tour = AppRunner.nextStarted();
        assertEquals(TourActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals("paid-en", tour.getStringExtra(TourActivity.EXTRA_TOUR_ID));
    }

    @Test
    public void startingTheFreeTourDownloadsItWithProgressThenOpensItsMenu() throws Exception {
        // The download reports its progress once a second has passed since it began, so the server
        // holds the tour's only new asset, its thumbnail, until the clock has moved on.
        server.stop();
        // Released only after the main looper's clock has been moved forward and a real second has
        // passed, which lets the held thumbnail request answer.
        CountDownLatch clockMoved = new CountDownLatch(1);
        // Binds port 8080 after the ContentServer was stopped, so the app's download requests
        // reach this handler instead.
        HttpServer holding = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        holding.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the thumbnail request blocks, on the server's thread, until the latch opens.
            // Every other path answers at once.
            if (path.endsWith("/stops-thumbnail.png")) {
                try {
                    clockMoved.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // /test answers with an empty body. Any other path is read from the content folder
            // under the same relative path.
            byte[] body = path.equals("/test") ? new byte[0] : Files.readAllBytes(Paths.get("stubs/server/content", path));
            // .xml files get a UTF-8 XML content type, and everything else is sent as raw bytes.
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".xml") ? "text/xml; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        holding.start();
        try {
            Activity home = AppRunner.openHome(0);
            // the tour screen's action
            new TourPresenter().startTourActivity(home, "stops-en", true, false);
            // Starting the not-downloaded tour stops-en starts the download dialog, which
            // AppRunner then launches as an activity.
            TourDownloadDialog download = (TourDownloadDialog) AppRunner.start(AppRunner.nextStarted());
            // Waits until DownloadManager holds a task for stops-en, so the download has begun
            // before either clock moves.
            assertTrue(AppRunner.runUntil(() -> DownloadManager.getInstance().getDownloadTask("stops-en") != null, 10_000, false));
            // Two seconds on the main looper plus a real 1.1 s sleep put both clocks more than a
            // second past the download's start. The progress report is therefore due before the
            // thumbnail is released.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(1_100);
            clockMoved.countDown();

            // The dialog finishes itself after the download. By then the spinner is hidden, the
            // circle shows 100, the menu screen was started and stops-en is the current tour.
            assertTrue(AppRunner.runUntil(download::isFinishing, 10_000, false));
            assertEquals(View.GONE, download.findViewById(R.id.dialog_tour_download_spinner).getVisibility());
            assertEquals(100, download.circleProgress.getProgress());
            assertEquals(MenuActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
            assertEquals("stops-en", TourMLManager.getInstance().getCurrentTour().getId());
        } finally {
            // Frees port 8080 even when an assertion fails, so the next test's ContentServer can
            // bind it.
            holding.stop(0);
        }
    }

    @Test
    public void thePaidTourShowsItsPurchaseLabelAndDoesNotStart() throws Exception {
        AppRunner.openHome(0);
        // Opens the tour screen for paid-en directly, with home already open. Its texts come from
        // the server, so runUntil waits for the title first.
        TourActivity tour = (TourActivity) AppRunner.start(tourIntent("paid-en"));
        assertTrue(AppRunner.runUntil(() -> text(tour, R.id.tour_txt_title).equals("Paid tour"), 10_000, true));
        assertEquals("A tour to buy first.", text(tour, R.id.tour_description));
        assertEquals("Buy", text(tour, R.id.tour_item_state));

        // no store here: the purchase is not available
        tour.findViewById(R.id.tour_item_action).performClick();
        // A condition that is never true just runs the app for 500 ms, which leaves time for the
        // toast. The test then expects the purchase-unavailable toast and no started screen.
        AppRunner.runUntil(() -> false, 500, true);
        assertEquals(context.getString(R.string.tour_purchase_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.peekStarted());
    }

    @Test
    public void readingTheRightCodeStartsTheLockedTourAndStoresItAWrongCodeShowsOneDialog() throws Exception {
        AppRunner.openHome(0);
        // The locked tour's action must start the QR-code scanner rather than a download.
        TourActivity tour = (TourActivity) AppRunner.start(tourIntent("locked-en"));
        tour.findViewById(R.id.tour_item_action).performClick();
        Intent scan = AppRunner.nextStarted();
        assertEquals(TourQRCodeActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner screen is given the camera feature and the camera permission before it is
        // launched.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TourQRCodeActivity scanner = (TourQRCodeActivity) AppRunner.start(scan);
        // The fragment sits in android.R.id.content, so its read callback can be called with a
        // code and an empty point array, without any camera frame.
        TourQRCodeFragment fragment = (TourQRCodeFragment) scanner.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // Two reads of the same wrong code must show only one dialog and start nothing.
        fragment.onQRCodeRead("wrong code", new PointF[0]);
        fragment.onQRCodeRead("wrong code", new PointF[0]);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(AppRunner.peekStarted());

        // The right code must be stored under the key locked-en in the QR-code preferences file.
        // It must also start the download dialog for locked-en and finish the scanner.
        fragment.onQRCodeRead("sample-locked-tour", new PointF[0]);
        assertEquals("sample-locked-tour", context.getSharedPreferences(TourQRCodeActivity.SHARED_PREF_FILE_TOUR_QRCODE, Context.MODE_PRIVATE).getString("locked-en", null));
        Intent download = AppRunner.nextStarted();
        assertEquals(TourDownloadDialog.class.getName(), download.getComponent().getClassName());
        assertEquals("locked-en", download.getStringExtra(TourDownloadDialog.extraTourId));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aFailedDownloadShowsTheTranslatedError() throws Exception {
        AppRunner.openHome(0);
        // the hidden tour's document is not served
        TourDownloadDialog.show(context, TourMLManager.getInstance().getTourRef(TourMLManager.getInstance().getCurrentApplication(), "hidden-en"));
        // getTourRef finds hidden-en in the current application, and show starts the download
        // dialog for it. The server has no document for it, so the download fails.
        AppRunner.start(AppRunner.nextStarted());

        // Waits up to ten seconds for a dialog. Its message must equal the default-locale
        // translation of loading_internet_problem.
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10_000, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(TranslationManager.getInstance().getTranslationForDefaultLocale(context, "loading_internet_problem"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * An intent for the tour screen of the given tour id, for tests that skip the list.
     */
    private static Intent tourIntent(String tourId) {
        return new Intent(RuntimeEnvironment.getApplication(), TourActivity.class).putExtra(TourActivity.EXTRA_TOUR_ID, tourId);
    }

    /**
     * Text of one view in a freshly bound row of the list.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * @return a new row of the list, bound to this position (the screen shows only the first rows)
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder through the adapter gives a view for any position, even
        // one the list has not laid out. The unchecked cast lets the adapter accept the generic
        // holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Text of a TextView found in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
