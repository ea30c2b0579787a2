/*
 * Keeps records of downloaded sources in one JSON map keyed by uri, and keeps application and tour
 * documents as one XML file per id under the data directory. Results go to PersistenceHandler
 * callbacks on the calling thread. Every instance shares one static lock around the sources file,
 * so saves within the process are never interleaved. A source counts as saved only when its record
 * exists and its file is still on disk. Document reads hand null to the success callback when the
 * file is absent, while save methods report only failures and never call a success callback.
 */
package com.aldenor.orpheodroidcontroller.persistence.files;

import android.content.Context;
import android.util.Log;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.Source;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidmodel.tourml.extended.Server;
import com.aldenor.orpheodroidmodel.tourml.extended.TourRef;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File storage under ApplicationIntentFeatures.instance.getDataDir():
 * - sources.json: the saved sources by uri (their files are in assets/ and zips/, written by the
 *   download task);
 * - applications/&lt;id&gt;.xml and tours/&lt;id&gt;.xml: the documents, written and read with simple-xml.
 * Nothing here needs the Context, so it may be null.
 */
public class DataFilesPersistence implements IDataPersistence {

    private static final String TAG = "DataFilesPersistence";

    /**
     * Gson needs the full generic type to build SourceDB values; with a raw map type the values
     * would come back as generic maps.
     */
    private static final Type SOURCES_TYPE = new TypeToken<HashMap<String, SourceDB>>() {
    }.getType();

    /**
     * Instances are created freely and downloads run in parallel, so every access to the sources
     * file goes through this lock.
     */
    private static final Object LOCK = new Object();

    public DataFilesPersistence(Context context) {
    }


    //
    // Sources
    //

    @Override
    public boolean areSourcesSaved(Asset asset) {
        // An asset with no Source elements has nothing to download, so it counts as saved.
        if (asset.getSourceList() == null) {
            return true;
        }
        // Stops at the first unsaved source; each check parses sources.json again, so an asset
        // with three sources reads the file up to three times.
        for (Source source : asset.getSourceList()) {
            if (!isSourceSaved(source.getUri())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isSourceSaved(String uri) {
        try {
            return findSource(uri) != null;
        } catch (IOException e) {
            // An I/O failure while reading sources.json is logged and reported as not saved
            // instead of being thrown.
            Log.e(TAG, "isSourceSaved: " + uri, e);
            return false;
        }
    }

    @Override
    public String[] getServerURIs() {
        List<String> uris = new ArrayList<>();
        // The uris come from the application that TourMLManager currently holds, not from stored
        // files; when none is loaded the array is empty.
        Application application = TourMLManager.getInstance().getCurrentApplication();
        if (application != null && application.getServerList() != null) {
            for (Server server : application.getServerList()) {
                String uri = server.getUri();
                if (uri != null) {
                    uris.add(uri.endsWith("/") ? uri : uri + "/");
                }
            }
        }
        return uris.toArray(new String[0]);
    }

    @Override
    public void saveSource(SourceDB sourceDB, PersistenceHandler handler) {
        try {
            // Reading, updating and rewriting the whole map happen in one lock hold; without it,
            // two parallel saves could both read the old map and the later write would drop the
            // other's entry.
            synchronized (LOCK) {
                Map<String, SourceDB> sources = readSources();
                // Saving the same uri again replaces its earlier record.
                sources.put(sourceDB.getUri(), sourceDB);
                File file = sourcesFile();
                // Creates the data directory on the first save; the result of mkdirs is ignored,
                // so a missing directory shows up as an IOException from the stream.
                file.getParentFile().mkdirs();
                // The file is truncated and rewritten whole, in UTF-8 on both write and read, so
                // the platform default charset plays no part.
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                    new Gson().toJson(sources, SOURCES_TYPE, writer);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "saveSource: " + sourceDB.getUri(), e);
            if (handler != null) {
                handler.onFailure(e);
            }
        }
    }

    @Override
    public void getSourceByUri(String uri, PersistenceHandler handler) {
        SourceDB sourceDB;
        try {
            sourceDB = findSource(uri);
        } catch (IOException e) {
            handler.onFailure(e);
            return;
        }
        // Called outside the try, so an exception thrown by the handler is not turned into
        // onFailure; sourceDB is null when the uri has no record or its file is gone.
        handler.onSuccessLoadSource(sourceDB);
    }


    //
    // Documents
    //

    @Override
    public void saveApplication(Application application, PersistenceHandler handler) {
        // The id becomes the file name: id "app1" is written to <dataDir>/applications/app1.xml.
        writeDocument(application, documentFile("applications", application.getId()), handler);
    }

    @Override
    public void getApplicationById(String id, PersistenceHandler handler) {
        Application application;
        try {
            // Catches Exception because the simple-xml read declares it; a missing file gives
            // null, which still goes to the success callback.
            application = readDocument(Application.class, documentFile("applications", id));
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccessLoadApplication(application);
    }

    @Override
    public void saveTour(Tour tour, PersistenceHandler handler) {
        writeDocument(tour, documentFile("tours", tour.getId()), handler);
    }

    @Override
    public void getTourById(String id, PersistenceHandler handler) {
        Tour tour;
        try {
            tour = readDocument(Tour.class, documentFile("tours", id));
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccessLoadTour(tour);
    }

    @Override
    public void getTours(List<TourRef> tourRefs, PersistenceHandler handler) {
        List<Tour> tours = new ArrayList<>();
        // A missing file (null) or a failed parse leaves that tour out, so the list can be shorter
        // than tourRefs and keeps the order of the references that could be read.
        for (TourRef tourRef : tourRefs) {
            if (tourRef == null) {
                continue;
            }
            try {
                Tour tour = readDocument(Tour.class, documentFile("tours", tourRef.getId()));
                if (tour != null) {
                    tours.add(tour);
                }
            } catch (Exception e) {
                Log.e(TAG, "getTours: " + tourRef.getId(), e);
            }
        }
        // Called even when no tour could be read, with an empty list.
        handler.onSuccessLoadTours(tours);
    }


    //
    // Implementation
    //

    private File sourcesFile() {
        return new File(ApplicationIntentFeatures.instance.getDataDir(), "sources.json");
    }

    private File documentFile(String folder, String id) {
        // Builds <dataDir>/<folder>/<id>.xml, for example folder "tours" and id "t1" give
        // <dataDir>/tours/t1.xml.
        return new File(ApplicationIntentFeatures.instance.getDataDir() + "/" + folder, id + ".xml");
    }

    private Map<String, SourceDB> readSources() throws IOException {
        File file = sourcesFile();
        // No file yet means no saved sources; the map returned is mutable, so saveSource can add
        // to it.
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, SourceDB> sources = new Gson().fromJson(reader, SOURCES_TYPE);
            // Gson returns null for an empty file, so callers always get a map.
            return sources != null ? sources : new HashMap<>();
        }
    }

    /**
     * @return the saved source of the uri when its file exists, else null
     */
    private SourceDB findSource(String uri) throws IOException {
        SourceDB sourceDB;
        // Only the parse is locked; the file existence check below runs outside the lock.
        synchronized (LOCK) {
            sourceDB = readSources().get(uri);
        }
        // A record whose file has been deleted counts as not saved.
        return sourceDB != null && new File(sourceDB.getFilePath()).exists() ? sourceDB : null;
    }

    private void writeDocument(Object document, File file, PersistenceHandler handler) {
        try {
            // Creates the applications or tours folder on the first write.
            file.getParentFile().mkdirs();
            new Persister().write(document, file);
        } catch (Exception e) {
            Log.e(TAG, "writeDocument: " + file, e);
            if (handler != null) {
                handler.onFailure(e);
            }
        }
    }

    private <T> T readDocument(Class<T> type, File file) throws Exception {
        // Returns null for an absent file; the getters pass it to their success callback, and
        // getTours skips it.
        if (!file.exists()) {
            return null;
        }
        // The false flag makes the read non-strict, so elements and attributes that are not mapped
        // in the classes are ignored instead of failing the read.
        return new Persister().read(type, file, false);
    }
}
