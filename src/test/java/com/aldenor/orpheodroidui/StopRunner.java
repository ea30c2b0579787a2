package com.aldenor.orpheodroidui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidui.languages.Language;
import com.aldenor.orpheodroidui.presenters.TourPresenter;
import com.aldenor.orpheodroidui.stop.StopActivity;
import com.aldenor.orpheodroidui.stop.StopLauncher;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.ContentServer;

/**
 * Opens stop screens on content served by the stand-in content server, the way the app does.
 * A rule of a Robolectric test:
 * <pre>
 * &#64;Rule public StopRunner runner = new StopRunner("stops-en");   // or (tourId, contentFolder)
 * StopActivity screen = runner.open("html");     // by stop id, or runner.open(13) by keycode
 * Activity menu = runner.startTour();            // TourPresenter.startTourDirectly
 * Activity next = runner.startNext();            // the screen the app asked to start last
 * </pre>
 * Before each test it serves a content folder on port 8080 (the sample content by default),
 * loads the application through the launcher, downloads the tour from the server, chooses its
 * language and makes it current; after it, it stops the server. Stops open through the real StopLauncher from a plain host activity; the stop screen it asks
 * for is then created, started and resumed.
 */
public class StopRunner extends ExternalResource {

    private final String tourId;
    private final String contentFolder;
    public ContentServer server;
    public Tour tour;
    /** The activity the stops are opened from. */
    public Activity host;

    public StopRunner(String tourId) {
        this(tourId, "stubs/server/content");
    }

    public StopRunner(String tourId, String contentFolder) {
        this.tourId = tourId;
        this.contentFolder = contentFolder;
    }

    @Override
    protected void before() throws Exception {
        AppRunner.prepare();
        // Port 8080 is fixed, so only one runner can serve at a time.
        server = ContentServer.start(8080, contentFolder);
        // The loading screen is also the context for the download and for setCurrentTour.
        Activity loading = AppRunner.start(AppRunner.launchIntent());
        // the launcher asks for the next screen once the application and its preloaded tours are in
        if (!AppRunner.runUntil(() -> AppRunner.peekStarted() != null, 30_000, true)) {
            throw new AssertionError("the application did not load");
        }
        // Holds the Tour on success or the failure message, whichever callback runs. null means no
        // answer yet.
        AtomicReference<Object> result = new AtomicReference<>();
        new TourPresenter().fullDownloadTour(loading, null,
                TourMLManager.getInstance().getTourRef(TourMLManager.getInstance().getCurrentApplication(), tourId),
                new TourPresenter.TourHandler() {
                    @Override
                    public void onDownloadTour(Tour tour) {
                        result.set(tour);
                    }

                    @Override
                    public void onDownloadFailed(String message) {
                        result.set("tour " + tourId + " not downloaded: " + message);
                    }
                });
        // Real-time wait only; idling delivers the callback. A timeout leaves the result null,
        // which the next check reports as an AssertionError with message "null".
        AppRunner.runUntil(() -> result.get() != null, 30_000, false);
        if (!(result.get() instanceof Tour)) {
            throw new AssertionError(result.get());
        }
        tour = (Tour) result.get();
        ((BrateriaApplication) loading.getApplication()).setLanguage(new Language(tour.getLang()));
        TourMLManager.getInstance().setCurrentTour(tour, loading);
        // Empties the list of started activities, so startNext later sees only what the test asked
        // for.
        while (AppRunner.nextStarted() != null) {
            // what the launcher asked for is left aside
        }
        // A plain Activity host keeps stop screens independent of any app screen.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * @return the stop screen of the stop with this id; null when the launcher opens nothing
     */
    public StopActivity open(String stopId) throws Exception {
        // The cast throws ClassCastException if the screen the launcher asks for is not a
        // StopActivity.
        return StopLauncher.openStop(host, stopId) ? (StopActivity) startNext() : null;
    }

    /**
     * @return the stop screen of the stop with this keycode; null when the launcher opens nothing
     */
    public StopActivity open(int keycode) throws Exception {
        return StopLauncher.openStop(host, keycode) ? (StopActivity) startNext() : null;
    }

    /**
     * Starts the tour as the tours screens do (TourPresenter.startTourDirectly).
     *
     * @return its first screen: the menu, or the first stop's screen
     */
    public Activity startTour() throws Exception {
        new TourPresenter().startTourDirectly(host, tour, false);
        return startNext();
    }

    /**
     * Creates, starts and resumes the screen the app asked to start last (taking the earlier asks
     * off the list).
     *
     * @return it; null when none was asked for
     */
    public Activity startNext() throws Exception {
        Intent last = null;
        // Every queued ask is taken off; only the last is created, and earlier ones are dropped
        // unstarted.
        for (Intent intent = AppRunner.nextStarted(); intent != null; intent = AppRunner.nextStarted()) {
            last = intent;
        }
        if (last == null) {
            return null;
        }
        Activity activity = AppRunner.start(last);
        // The condition never holds, so this runs the looper for 200 ms of real time with the
        // clock still, delivering what the new screen's background work posts.
        AppRunner.runUntil(() -> false, 200, false);
        return activity;
    }

    /**
     * @return the text of the screen's action bar title
     */
    public static String title(AppCompatActivity activity) {
        // A screen without a support action bar throws a NullPointerException here.
        return findText(activity.getSupportActionBar().getCustomView());
    }

    /**
     * Depth-first, children in order. The first TextView wins even when empty, giving "" rather
     * than null. Returns null only when there is no TextView.
     */
    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
