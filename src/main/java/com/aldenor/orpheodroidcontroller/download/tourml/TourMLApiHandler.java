package com.aldenor.orpheodroidcontroller.download.tourml;

import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.TourSet;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

/**
 * Receives the document of a TourML request, or its failure; each callback does nothing unless
 * overridden.
 */
public abstract class TourMLApiHandler {

    public void onGetApplication(Application application) {
    }

    public void onGetTourSet(TourSet tourSet) {
    }

    public void onGetTour(Tour tour) {
    }

    /**
     * One failure callback serves every request kind; use one handler per request to tell them
     * apart.
     */
    public void onFailure(Exception exception) {
    }
}
