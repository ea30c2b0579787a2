package com.aldenor.orpheodroidcontroller.persistence;

import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;

import java.util.List;

/**
 * Stores the downloaded sources and the application and tour documents.
 */
public interface IDataPersistence {

    /**
     * @return true when every source of the asset is saved and its file exists
     */
    boolean areSourcesSaved(Asset asset);

    /**
     * @return true when the source is saved and its file exists
     */
    boolean isSourceSaved(String uri);

    /**
     * @return the uris of the current application's servers, each ending with "/"; never null
     */
    String[] getServerURIs();

    /**
     * Records a downloaded source. The handler may be null; it hears only failures.
     */
    void saveSource(SourceDB sourceDB, PersistenceHandler handler);

    /**
     * Calls {@link PersistenceHandler#onSuccessLoadSource(SourceDB)}, with null when the uri is not
     * saved.
     */
    void getSourceByUri(String uri, PersistenceHandler handler);

    /**
     * Stores the application document. The handler may be null; it hears only failures.
     */
    void saveApplication(Application application, PersistenceHandler handler);

    /**
     * Calls {@link PersistenceHandler#onSuccessLoadApplication(Application)}, with null when it is
     * not saved.
     */
    void getApplicationById(String id, PersistenceHandler handler);

    /**
     * Stores the tour document. The handler may be null; it hears only failures.
     */
    void saveTour(Tour tour, PersistenceHandler handler);

    /**
     * Calls {@link PersistenceHandler#onSuccessLoadTour(Tour)}, with null when it is not saved.
     */
    void getTourById(String id, PersistenceHandler handler);

    /**
     * Calls {@link PersistenceHandler#onSuccessLoadTours(List)} with the saved tours of the given
     * references (null references are skipped).
     */
    void getTours(List<TourRef> tourRefs, PersistenceHandler handler);
}
