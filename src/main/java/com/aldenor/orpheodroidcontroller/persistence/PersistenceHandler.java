package com.aldenor.orpheodroidcontroller.persistence;

import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

import java.util.List;

/**
 * Callbacks of {@link IDataPersistence}. Every callback is empty, so a handler overrides only
 * the ones it needs. They are called on the caller's thread, before the persistence call returns.
 */
public class PersistenceHandler {

    /**
     * @param sourceDB the saved source, or null when the uri is not saved
     */
    public void onSuccessLoadSource(SourceDB sourceDB) {
    }

    /**
     * @param tours the tours that could be read
     */
    public void onSuccessLoadTours(List<Tour> tours) {
    }

    /**
     * @param tour the tour, or null when it is not saved
     */
    public void onSuccessLoadTour(Tour tour) {
    }

    /**
     * @param application the application, or null when it is not saved
     */
    public void onSuccessLoadApplication(Application application) {
    }

    /**
     * Gets the exception of a failed call in place of its success callback. It may be an
     * IOException or a simple-xml parse error.
     */
    public void onFailure(Throwable throwable) {
    }
}
