/*
 * Fetches TourML XML through one shared Volley request queue and parses the response text with
 * Simple XML into an Application, a Tour or a TourSet, then passes the object or the error to the
 * caller's handler. Each get method stores its handler in the single handler field and queues a
 * request whose success and failure callbacks read that field. Each callback delivers at most once
 * and then clears the field, so a second callback finds it null and returns. Calling another get
 * method before a response arrives replaces the stored handler.
 */
package com.aldenor.orpheodroidcontroller.download.tourml;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.TourSet;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;

import java.io.File;

import org.simpleframework.xml.core.Persister;

class TourMLApi {

    /**
     * Cap of 5 × 1024 × 1024 = 5,242,880 bytes for the disk cache of responses.
     */
    private static final int MAX_CACHE_SIZE_BYTES = 5 * 1024 * 1024; // 5 MB
    private static RequestQueue requestQueue;
    private TourMLApiHandler handler;

    TourMLApi(Context context) {
        // The queue is static, so only the first instance builds and starts it; later instances
        // reuse it and ignore their context.
        if (requestQueue == null) {
            requestQueue = makeRequestQueue(context.getCacheDir());
            requestQueue.start();
        }
    }

    void getApplication(String idOrUrl, TourMLApiHandler handler) {
        this.handler = handler;
        TourMLRequest request = new TourMLRequest(idOrUrl, this::onApplicationXmlDownloaded, this::onRequestFailed);
        requestQueue.add(request);
    }

    void getTour(String idOrUrl, TourMLApiHandler handler) {
        this.handler = handler;
        TourMLRequest request = new TourMLRequest(idOrUrl, this::onTourDownloaded, this::onRequestFailed);
        requestQueue.add(request);
    }

    void getTourSet(String idOrUrl, TourMLApiHandler handler) {
        this.handler = handler;
        TourMLRequest request = new TourMLRequest(idOrUrl, this::onTourSetDownloaded, this::onRequestFailed);
        requestQueue.add(request);
    }

    private RequestQueue makeRequestQueue(File cacheDir) {
        DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir, MAX_CACHE_SIZE_BYTES);
        BasicNetwork basicNetwork = new BasicNetwork(new HurlStack());
        return new RequestQueue(diskBasedCache, basicNetwork);
    }

    private void onApplicationXmlDownloaded(String applicationXml) {
        if (handler == null) return;
        try {
            Persister persister = new Persister();
            // Passing false reads in non-strict mode, so XML elements or attributes with no
            // matching field are skipped instead of failing the parse.
            Application application = persister.read(Application.class, applicationXml, false);
            handler.onGetApplication(application);
        } catch (Exception e) {
            e.printStackTrace();
            handler.onFailure(e);
        }
        // Runs after success or after a parse failure, so the handler gets exactly one of the two
        // calls.
        handler = null;
    }

    private void onTourSetDownloaded(String tourSetXml) {
        if (handler == null) return;
        try {
            Persister persister = new Persister();
            TourSet tourSet = persister.read(TourSet.class, tourSetXml, false);
            handler.onGetTourSet(tourSet);
        } catch (Exception e) {
            e.printStackTrace();
            handler.onFailure(e);
        }
        handler = null;
    }

    private void onTourDownloaded(String tourXml) {
        if (handler == null) return;
        try {
            Persister persister = new Persister();
            Tour tour = persister.read(Tour.class, tourXml, false);
            handler.onGetTour(tour);
        } catch (Exception e) {
            e.printStackTrace();
            handler.onFailure(e);
        }
        handler = null;
    }

    private void onRequestFailed(VolleyError error) {
        // Logs even when no handler remains to be told.
        Log.e("TourMLApi", "onRequestFailed: ");
        error.printStackTrace();
        if (handler == null) return;
        handler.onFailure(error);
        handler = null;
    }
}
