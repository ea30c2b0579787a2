package com.aldenor.orpheodroidui.loading;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Server;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;
import com.aldenor.orpheodroidui.R;
import com.aldenor.orpheodroidui.presenters.TourPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class extends the {@link BaseLoadingActivity} to add specific tasks (download preloaded
 * tours, ...) before starting the next activity, which is not started before a minimum delay.
 *
 * @see BaseLoadingActivity
 *
 */
public class LoadingActivity extends BaseLoadingActivity {

    // Variables
    private List<TourRef> toursToDownload;
    /**
     * Set once the base class reports the application ready; together with isMinimumTimeElapsed it
     * gates the single start of the next activity.
     */
    private boolean isApplicationLoaded = false;
    private boolean isMinimumTimeElapsed = false;
    /**
     * Guards against starting the next activity twice, since both the delay callback and the load
     * callback call customStartActivity.
     */
    private boolean isNextActivityStarted = false;
    private int nbTourDownloaded = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Start the minimum delay (we don't start automatically the next activity before this delay)
        int loadingDelay = getResources().getInteger(R.integer.loading_minimum_duration_ms);
        // Runs on the main thread's Handler, so the flag write and the start check happen on the
        // UI thread once the configured delay has passed.
        new Handler().postDelayed(() -> {
            isMinimumTimeElapsed = true;
            customStartActivity();
        }, loadingDelay);
    }

    @Override
    protected void onApplicationAssetsDownloaded(boolean callInit, Server server, Application application) {
        dlPreloadedTours(server, application);
    }

    @Override
    protected void startNextActivity() {
        // Overrides the base behaviour so loading completion only records readiness; the real
        // start is deferred to customStartActivity.
        isApplicationLoaded = true;
        customStartActivity();
    }

    /**
     * Starts the next activity only when loading has finished and the minimum delay has elapsed,
     * whichever comes last; synchronized so the two callers cannot both pass the check.
     */
    protected synchronized void customStartActivity() {
        if (!isNextActivityStarted && isApplicationLoaded && isMinimumTimeElapsed) {
            isNextActivityStarted = true;
            super.startNextActivity();
        }
    }

    // ----------------------------------------------------------------------------------
    // region PRELOADED TOURS
    // ----------------------------------------------------------------------------------

    /**
     * Downloads all preloaded tours and the intro tour (if this one exists).
     *
     * @param server Server
     * @param application Application
     */
    private void dlPreloadedTours(Server server, Application application) {
        // Whether the intro tour should be preloaded too
        boolean preloadIntroTour = getResources().getBoolean(R.bool.preload_intro_tours);
        TourPresenter tourPresenter = new TourPresenter();
        // Reset on every call so the completion count matches only the tours listed in this run.
        this.nbTourDownloaded = 0;
        this.toursToDownload = new ArrayList<>();

        // Add tours to download into "toursToDownload"
        if (application != null && application.getTourRefList() != null) {
            for (TourRef tourRef : application.getTourRefList()) {
                // An empty default keeps equalsIgnoreCase safe when the property is absent.
                String downloadProcess = TourMLManager.getInstance().getProperty(tourRef, "tour_download_process", "");
                boolean shouldDownloadPreloadedTour = tourRef.isPreloaded() || downloadProcess.equalsIgnoreCase("preloaded");
                // The intro tour index is looked up only when preloading of intro tours is
                // enabled; otherwise it stays null and no tour counts as the intro tour.
                Integer introTourIndex = preloadIntroTour
                        ? ThemeManager.getInstance().getProperty("theme_intro_tour_index") : null;
                boolean isIntroTour = introTourIndex != null
                        && introTourIndex.equals(TourMLManager.getInstance().getIntProperty(tourRef, "tour_index"));

                // A tour that is both preloaded and the intro tour is added once, because the two
                // conditions are combined in a single check.
                if (shouldDownloadPreloadedTour || isIntroTour) {
                    this.toursToDownload.add(tourRef);
                }
            }
        }

        // Start next activity if there is not tour to download
        if (this.toursToDownload.isEmpty()) {
            // With nothing to download no callback would ever fire, so the next step is triggered
            // here directly.
            checkAndStartNextActivity(application);
        }

        // Load full tours (stops, block, assets...)
        for (TourRef tourRef : this.toursToDownload) {
            tourPresenter.fullDownloadTour(this, server, tourRef, new TourPresenter.TourHandler() {
                @Override
                public void onDownloadTour(Tour tour) {
                    // Increment the number of tour downloaded
                    LoadingActivity.this.nbTourDownloaded += 1;

                    // Open the next activity when all tours are downloaded
                    if (LoadingActivity.this.nbTourDownloaded >= LoadingActivity.this.toursToDownload.size()) {
                        // Uses >= so that a count reaching the list size triggers completion; a
                        // failed download is counted once its error dialog is dismissed.
                        checkAndStartNextActivity(application);
                    }
                }

                @Override
                public void onDownloadFailed(String message) {
                    // Download callbacks may arrive off the UI thread, and the dialog must be
                    // built on it.
                    LoadingActivity.this.runOnUiThread(() -> {

                        // Title
                        String errorTitle = TranslationManager.getInstance()
                                .getTranslationForDefaultLocale(LoadingActivity.this, "tour_fail_download");

                        // Message
                        String errorMessage = message == null ? TranslationManager.getInstance()
                                .getTranslationForDefaultLocale(LoadingActivity.this, "loading_internet_problem") : message;

                        // Show dialog
                        new AlertDialog.Builder(LoadingActivity.this)
                                .setTitle(errorTitle)
                                .setMessage(errorMessage)
                                .setPositiveButton(LoadingActivity.this.getString(R.string.ui_ok), null)
                                // The failed tour is counted too, so the loading goes on once the
                                // error has been read
                                .setOnDismissListener(dialog -> onDownloadTour(null))
                                .show();
                    });
                }
            });
        }
    }

    // endregion
}
