package com.aldenor.orpheodroidcontroller.download.tourml;

import android.content.Context;

import com.aldenor.orpheodroidcontroller.managers.server.ServerManager;
import com.aldenor.orpheodroidmodel.tourml.extended.Server;

/**
 * Gets TourML documents from the content server. A document is named by its URL, or by its id:
 * the application "x" is then {@code <checked server>applications/x.xml}, the tour or tour set
 * "x" {@code <checked server>tours/x.xml} or {@code toursets/x.xml}.
 */
public class TourMLDownloader {

    private final Context context;

    public TourMLDownloader(Context context) {
        this.context = context;
    }

    public void getApplication(String idOrUrl, TourMLApiHandler handler) {
        // One TourMLApi per request: an instance keeps a single pending handler.
        new TourMLApi(context).getApplication(url(idOrUrl, "applications/"), handler);
    }

    public void getTour(String idOrUrl, TourMLApiHandler handler) {
        new TourMLApi(context).getTour(url(idOrUrl, "tours/"), handler);
    }

    public void getTourSet(String idOrUrl, TourMLApiHandler handler) {
        new TourMLApi(context).getTourSet(url(idOrUrl, "toursets/"), handler);
    }

    private static String url(String idOrUrl, String folder) {
        // Only an http or https prefix marks a URL; anything else, including a relative path, is
        // taken as an id.
        if (idOrUrl.startsWith("http://") || idOrUrl.startsWith("https://")) {
            return idOrUrl;
        }
        Server server = ServerManager.getInstance().getCheckedServer();
        // The server uri is joined without a separator, so it should end with "/". With no checked
        // server the result is just "tours/x.xml".
        return (server != null ? server.getUri() : "") + folder + idOrUrl + ".xml";
    }
}
