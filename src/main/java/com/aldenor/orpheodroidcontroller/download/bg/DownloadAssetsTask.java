package com.aldenor.orpheodroidcontroller.download.bg;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.aldenor.orpheodroidcontroller.download.tourml.ThreadControl;
import com.aldenor.orpheodroidcontroller.managers.ZipManager;
import com.aldenor.orpheodroidcontroller.managers.server.ServerManager;
import com.aldenor.orpheodroidcontroller.managers.translation.TranslationManager;
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidmodel.SourceDB;
import com.aldenor.orpheodroidmodel.tourml.Source;
import com.aldenor.orpheodroidutils.Connection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * AsyncTask downloading assets one by one and notifying the given handler
 */

public class DownloadAssetsTask extends AsyncTask<String, Integer, Object> {

    private static final String TAG = "DownloadAssetsTask";

    /**
     * Progress callbacks are throttled to one per second at most, so per-chunk updates do not
     * flood the handlers.
     */
    private static final int MILLISECONDS_BETWEEN_PROGRESS_UPDATE = 1000;

    private final String destinationAssetsPath;
    private final String destinationZipsPath;
    private final String taskId;
    private final InfoDownload infoDownload;
    private final IDataPersistence dataPersistence;
    private final WeakReference<Context> applicationContext;
    private final ThreadControl tControl = new ThreadControl();
    /**
     * The throttle clock is per task and starts at construction, so the first progress callback
     * comes at least one second after the task is created.
     */
    private long lastProgressUpdateTimeMillis = System.currentTimeMillis();
    private boolean internetConnectionProblemAnnouncedOnce = false;
    private Exception error;
    private DownloadAssetHandler handler;
    private DownloadAssetHandler globalHandler;

    /**
     * Constructor
     *
     * @param handler         handler notified of the download progress
     */
    public DownloadAssetsTask(Context context, String destinationAssetsPath, String destinationZipsPath,
                              IDataPersistence dataPersistence, DownloadAssetHandler handler, String taskId, InfoDownload infoDownload) {

        Log.d(TAG, "Create DownloadAssetsTask");

        // Only the application context is held, weakly, so the task does not keep an activity
        // alive; get() may still return null.
        applicationContext = new WeakReference<>(context.getApplicationContext());
        this.dataPersistence = dataPersistence;
        this.handler = handler;
        this.destinationAssetsPath = destinationAssetsPath;
        this.destinationZipsPath = destinationZipsPath;
        this.taskId = taskId;
        this.infoDownload = infoDownload;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.d(TAG, "onPreExecute: " + taskId);

        createAssetsDirectories();
        internetConnectionProblemAnnouncedOnce = false;
    }


    @Override
    protected Object doInBackground(String... params) {

        Log.d(TAG, "doInBackground: " + taskId);
        long timeStart = System.currentTimeMillis();

        // Download each asset
        while (hasAssetToDownload() && isNotCancelled()) {
            try {
                downloadNextAsset();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        long time = System.currentTimeMillis() - timeStart;
        if (isNotCancelled()) {
            Log.d(TAG, "Time to DL all assets : " + time + " ms for task " + taskId);
        } else {
            Log.d(TAG, "Task canceled after " + time + " ms for task " + taskId);
        }

        return null;
    }


    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        Log.d(TAG, "onPostExecute: " + taskId);

        // If an error occured, send it to catcher
        if (error != null) {
            callErrorCallbacks(error);
        }
    }

    /**
     * Will be called once the asynctask has been launch, download one asset at a time.
     *
     * @throws InterruptedException Exception
     */
    private void downloadNextAsset() throws InterruptedException {
        long timeStart = System.currentTimeMillis();

        Context context = applicationContext.get();

        // take the next asset to download
        DownloadAsset downloadAsset = infoDownload.getAssetsToDownload().peek();

        // peek leaves the asset in the queue; only onAssetDownloaded removes it, so the queue must
        // not be empty here, and hasAssetToDownload guarantees that.
        if (!downloadAsset.hasSources()) { // no ressources to download
            onAssetDownloaded(downloadAsset);
            return;
        }

        // Without a network the asset stays queued and onInternetConnectionIssue sleeps, so the
        // outer loop polls about every five seconds until the network returns or the task is
        // cancelled.
        if (!Connection.isInternetConnected(context)) { // no network
            onInternetConnectionIssue();
            return;
        }

        boolean downloadOK = true;

        // Download each source of the asset
        for (Source s : downloadAsset.getAsset().getSourceList()) {
            if (!isNotCancelled()) return;
            tControl.waitIfPaused();
            // The non-short-circuit & makes every source be attempted even after one fails, while
            // the result still records any failure.
            downloadOK = downloadOK & downloadSource(s, downloadAsset);
        }

        // If its over and not cancelled, notify downloaded. else cancel
        if (downloadOK && isNotCancelled()) {
            onAssetDownloaded(downloadAsset);
        } else {
            // One failed source cancels the whole task rather than skipping to the next asset,
            // which would otherwise be retried forever. Unless the task itself was cancelled, it
            // ends as failed, with an error of its own where the source kept none (an archive that
            // did not unzip, an interrupt).
            if (isNotCancelled() && error == null) {
                error = new IOException("Asset " + downloadAsset.getAsset().getId() + " could not be downloaded");
            }
            tControl.cancel();
        }

        long time = System.currentTimeMillis() - timeStart;
        Log.d(TAG, "Time to DL one asset : " + time + " ms for task " + taskId);
    }

    private void onInternetConnectionIssue() {
        Context context = applicationContext.get();
        if (context == null) {
            return;
        }

        // The error callback fires only once per execution; the flag is reset in onPreExecute.
        if (!internetConnectionProblemAnnouncedOnce) {
            String errorMessage = TranslationManager.getInstance().getTranslationForDefaultLocale(context, "loading_internet_problem");
            callErrorCallbacks(new Throwable(errorMessage));
            internetConnectionProblemAnnouncedOnce = true;
        }

        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void onAssetDownloaded(DownloadAsset downloadAsset) {
        // The global handler (DownloadManager) hands the event on to this task's handler.
        // globalHandler is not set in the constructor, so setGlobalHandler must be called before
        // the task runs or this callback throws.
        globalHandler.onDownloadedAsset(downloadAsset);
        infoDownload.getAssetsToDownload().remove(downloadAsset);
    }

    /**
     * Will download one source at a time. Return if it has been correctly downloaded or not
     *
     * @param source        source to download
     * @param downloadAsset asset to be notified on the advancing of download
     * @return true if it has been correctly downloaded.
     */
    private boolean downloadSource(Source source, DownloadAsset downloadAsset) {
        // source is already downloaded: directly return
        if (dataPersistence.isSourceSaved(source.getUri())) {
            return true;
        }

        // create the sourceDB in order to get the downloadPath
        SourceDB sourceDB = new SourceDB(source, destinationAssetsPath);

        // Replace the server of the source uri by the checked server of the ServerManager, if any
        String urlToDownload = source.getUri();
        if (ServerManager.getInstance().getCheckedServer() != null && urlToDownload != null) {
            String[] serverURIs = dataPersistence.getServerURIs();
            for (String serverURI : serverURIs) {
                String urlWithOtherServer = urlToDownload.replace(serverURI, ServerManager.getInstance().getCheckedServer().getUri());
                if (!urlWithOtherServer.equals(urlToDownload)) {
                    urlToDownload = urlWithOtherServer;
                    break;
                }
            }
        }

        // The streams are closed and the connection released in every case by the finally block
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream output = null;

        try {
            downloadAsset.setState(DLState.DOWNLOADING);
            URL url = new URL(urlToDownload);
            // Connect to DL it
            connection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(sourceDB.getFilePath());

            // Download it by chunks of 1Ko. Updating the view each MILLISECONDS_BETWEEN_PROGRESS_UPDATE
            byte data[] = new byte[1024];
            int count;
            long downloadedBytesCount = 0; // bytes downloaded for this file
            long totalBytes = source.getFilesize();
            // If there are bytes to read
            while ((count = in.read(data)) != -1) {
                output.write(data, 0, count);

                // Update progress
                downloadedBytesCount += count;
                // The percentage uses the declared file size; without one (0) it stays at 0.
                downloadAsset.setProgress(totalBytes > 0 ? (int) (((float) downloadedBytesCount / totalBytes) * 100f) : 0);
                downloadAsset.setDownloadedBytes(downloadedBytesCount);

                // If enough time elapsed since the last update, send an update to the callbacks
                long currentTime = System.currentTimeMillis();
                if (currentTime >= lastProgressUpdateTimeMillis + MILLISECONDS_BETWEEN_PROGRESS_UPDATE) {
                    // Notify to listeners
                    handler.onDownloadingAsset(downloadAsset);
                    globalHandler.onDownloadingAsset(downloadAsset);
                    lastProgressUpdateTimeMillis = currentTime;
                }

                // Pause and cancel are checked after every 1024-byte chunk, so a pause blocks
                // mid-file and a cancel leaves a partial file that is not recorded as saved.
                tControl.waitIfPaused();
                if (!isNotCancelled()) {
                    downloadAsset.setState(DLState.PAUSED);
                    return false;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Only I/O failures are kept for onPostExecute, and only the last one; an interrupt
            // returns false, and downloadNextAsset reports it.
            error = e;
            return false;


        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;


        } finally {
            // Closing streams and the connection in every case
            try {
                if (output != null) {
                    output.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // unzip the file if needed
        boolean unzipOK = true;
        if (source.isAnArchive()) {
            // The archive is unzipped under destinationZipsPath in a folder named after the file,
            // and the source is recorded only if unzipping succeeds.
            unzipOK = unzipSource(sourceDB);
        }

        // Once the file is properly downloaded, add the source to the persisted sources
        if (isNotCancelled() && unzipOK) {
            // Only save in persistence if everything is ok

            dataPersistence.saveSource(sourceDB, null);
            return true;
        }

        return false;
    }

    /**
     * Unzip the downloaded file
     *
     * @param sourceDB SourceDB
     * @return true unzipped
     */
    private boolean unzipSource(SourceDB sourceDB) {
        // Unzip it if it is an archive
        File zipFile = new File(destinationAssetsPath, sourceDB.getFileName());
        File unzipToFolder = new File(destinationZipsPath, sourceDB.getFileName() + "/");
        ZipManager zipManager = new ZipManager(zipFile, unzipToFolder);

        return zipManager.unzipSync();
    }

    /**
     * Creates the directories for download and unzip the file
     *
     * @throws SecurityException Security Exception
     */
    private void createAssetsDirectories() throws SecurityException {
        // mkdirs returns false when the folder already exists, so the result is ignored and an
        // existing folder does not count as a failure.
        File destFolder = new File(destinationAssetsPath + "/");
        File destFolderUnzip = new File(destinationZipsPath + "/");

        destFolder.mkdirs();
        destFolderUnzip.mkdirs();
    }

    private void callErrorCallbacks(Throwable error) {
        globalHandler.onFailureDownloadTask(taskId, error);
    }

    private boolean isNotCancelled() {
        // Both the task's own ThreadControl flag and the AsyncTask cancel flag stop the download.
        return !tControl.isCancelled() && !isCancelled();
    }

    /**
     * @return true if the asset to download is not empty
     */
    private boolean hasAssetToDownload() {
        return !infoDownload.getAssetsToDownload().isEmpty();
    }

    /**
     * Cancel the download of all the assets in the queue
     */
    public void cancelDownload() {
        Log.d(TAG, "cancelDownload: " + taskId);
        tControl.cancel();
        globalHandler.onCancelDownloadTask(taskId);
    }

    public boolean isPaused() {
        return tControl.isPaused();
    }

    /**
     * Pause the download
     */
    public void pause() {
        Log.d(TAG, "pause download: " + taskId);
        tControl.pause();
    }

    public void stop() {
        Log.d(TAG, "stop download: " + taskId);
        // stop cancels like cancelDownload but notifies no handler.
        tControl.cancel();
    }

    /**
     * Resume the download. The download of the resumed file will continue from where it stopped
     */
    public void resume() {
        Log.d(TAG, "resume download: " + taskId);
        tControl.resume();
    }

    public InfoDownload getInfoDownload() {
        return infoDownload;
    }

    public DownloadAssetHandler getDownloadAssetHandler() {
        return handler;
    }

    public void setDownloadAssetHandler(DownloadAssetHandler handler) {
        this.handler = handler;
    }

    public void setGlobalHandler(DownloadAssetHandler globalHandler) {
        this.globalHandler = globalHandler;
    }
}
