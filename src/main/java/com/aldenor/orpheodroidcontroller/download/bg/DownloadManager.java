package com.aldenor.orpheodroidcontroller.download.bg;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.aldenor.orpheodroidcontroller.ApplicationIntentFeatures;
import com.aldenor.orpheodroidcontroller.R;
import com.aldenor.orpheodroidcontroller.download.process.CompleteDownloadProcess;
import com.aldenor.orpheodroidcontroller.download.process.DownloadProcess;
import com.aldenor.orpheodroidcontroller.download.process.ProgressiveDownloadProcess;
import com.aldenor.orpheodroidcontroller.download.process.SpecificRequiredAssetsDownloadProcess;
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager;
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidmodel.tourml.Asset;
import com.aldenor.orpheodroidmodel.tourml.AssetRef;
import com.aldenor.orpheodroidmodel.tourml.Stop;
import com.aldenor.orpheodroidmodel.tourml.Tour;
import com.aldenor.orpheodroidmodel.tourml.extended.Application;
import com.aldenor.orpheodroidutils.ClassUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps at most one running download task per task id and forwards progress, completion, cancel
 * and failure events from each task to the handler last registered for that id.
 */
public class DownloadManager {

    private final String TAG = "DownloadManager";

    //Map to know the tasks in progress (only 1 task called -re.download- per task Id even if called multiple times)
    private final ConcurrentHashMap<String, DownloadAssetsTask> downloadAssetsTaskByTaskId = new ConcurrentHashMap<>();

    private final DownloadAssetHandler globalDownloadAssetHandler;

    private DownloadProcess downloadProcess;


    /**
     * Singleton
     */
    private static final class DownloadManagerHolder {
        static final DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return DownloadManagerHolder.instance;
    }

    private DownloadManager() {

        globalDownloadAssetHandler = new DownloadAssetHandler() {

            @Override
            public void onDownloadedAsset(DownloadAsset downloadAsset) {

                //Get the task
                Log.d(TAG, "onAssetDownloaded for task " + downloadAsset.getDownloadTaskId());
                Iterator it = downloadAssetsTaskByTaskId.entrySet().iterator();
                while (it.hasNext()) {
                    // Entries are matched by key rather than fetched directly; the result is the
                    // same as a get on the task id, since map keys are unique.
                    Map.Entry<String, DownloadAssetsTask> pair = (Map.Entry) it.next();
                    if (downloadAsset.getDownloadTaskId().equals(pair.getKey())) {

                        DownloadAssetsTask downloadAssetsTask = pair.getValue();
                        InfoDownload infoDownload = downloadAssetsTask.getInfoDownload();

                        // The caller's handler hears about the asset before the counters are
                        // updated, so inside that callback the counters still exclude this asset.
                        downloadAssetsTask.getDownloadAssetHandler().onDownloadedAsset(downloadAsset);

                        //Increment total size and nb assets downloaded
                        infoDownload.setTotalDownloadedBytes(infoDownload.getTotalDownloadedBytes() + downloadAsset.getDownloadedBytes());
                        // Completion is detected by exact equality with the required count, so an
                        // extra or repeated asset event after reaching the count will not fire
                        // completion again, and one missed event means it never fires.
                        infoDownload.setNbAssetsDownloaded(infoDownload.getNbAssetsDownloaded() + 1);

                        //Task is terminated if all assets are downloaded
                        if (infoDownload.getNbAssetsDownloaded() == infoDownload.getNbRequiredAssetsToDownload()) {
                            Log.d(TAG, "All assets downloaded for task: " + downloadAsset.getDownloadTaskId());
                            downloadAssetsTask.getDownloadAssetHandler().onDownloadedAllAssets();

                            //Remove the task from the map
                            downloadAssetsTaskByTaskId.remove(downloadAsset.getDownloadTaskId());
                        }
                    }
                }
            }

            @Override
            public void onDownloadingAsset(DownloadAsset downloadAsset) {
                Iterator it = downloadAssetsTaskByTaskId.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, DownloadAssetsTask> pair = (Map.Entry) it.next();
                    if (downloadAsset.getDownloadTaskId().equals(pair.getKey())) {

                        DownloadAssetsTask downloadAssetsTask = pair.getValue();
                        InfoDownload infoDownload = downloadAssetsTask.getInfoDownload();

                        //Progress = (current total size  / total size ) * 100
                        long currentTotalDownloadedBytes = downloadAsset.getDownloadedBytes();
                        // Bytes already counted for finished assets plus the bytes so far of the
                        // asset in progress, e.g. 3,000,000 done plus 500,000 of the current asset
                        // gives 3,500,000.
                        long lastTotalDownloadedBytes = infoDownload.getTotalDownloadedBytes();
                        long totalDownloadedBytes = currentTotalDownloadedBytes + lastTotalDownloadedBytes;
                        double totalSizeToDownloadInBytes = infoDownload.getTotalSizeToDownload();
                        // The total size is a double, so the division is floating point: 3,500,000
                        // of 7,000,000 gives 50. A total of zero (no source declares its size)
                        // gives a progress of 0.
                        int totalProgress = totalSizeToDownloadInBytes > 0 ? (int) ((totalDownloadedBytes / totalSizeToDownloadInBytes) * 100) : 0;
                        infoDownload.setTotalProgress(totalProgress);

                        downloadAssetsTask.getDownloadAssetHandler().onDownloadingAllAssets(infoDownload.getTotalProgress(), totalDownloadedBytes, totalSizeToDownloadInBytes);
                    }
                }
            }

            @Override
            public void onCancelDownloadTask(String downloadTaskId) {
                // Cancel and failure remove the task even though it never reached completion,
                // which allows the same id to be downloaded again.
                if (downloadTaskId == null) return;
                Iterator it = downloadAssetsTaskByTaskId.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, DownloadAssetsTask> pair = (Map.Entry) it.next();
                    if (downloadTaskId.equals(pair.getKey())) {
                        pair.getValue().getDownloadAssetHandler().onCancelDownloadTask(downloadTaskId);
                    }
                }

                //Remove the task from the map
                downloadAssetsTaskByTaskId.remove(downloadTaskId);
            }

            @Override
            public void onFailureDownloadTask(String downloadTaskId, Throwable throwable) {
                if (downloadTaskId == null) return;
                Iterator it = downloadAssetsTaskByTaskId.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, DownloadAssetsTask> pair = (Map.Entry) it.next();
                    DownloadAssetHandler downloadAssetHandler = pair.getValue().getDownloadAssetHandler();
                    String currentDownloadTaskId = pair.getKey();

                    if (downloadTaskId.equals(currentDownloadTaskId)) {
                        downloadAssetHandler.onFailureDownloadTask(downloadTaskId, throwable);
                    }
                }
                //Remove the task from the map
                downloadAssetsTaskByTaskId.remove(downloadTaskId);
            }
        };


        //Initialize default process
        downloadProcess = new CompleteDownloadProcess();
    }

    /**
     * Synchronized so that the check for a running task and the insertion of a new one cannot
     * interleave between two callers for the same id.
     */
    public synchronized void downloadApplicationAssets(Context context, Application application, IDataPersistence dataPersistence, final DownloadAssetHandler downloadAssetHandler) {
        if (application == null || application.getAssetList() == null || application.getId() == null) {
            // With nothing to download the handler gets completion without a preceding
            // onStartDownload call.
            downloadAssetHandler.onDownloadedAllAssets(); //Nothing to do
            return;
        }

        final String downloadTaskId = application.getId();

        //If the task is already running, we update the handler. This way we don't bind the handler with an activity saved by the map
        DownloadAssetsTask currentDownloadTask = downloadAssetsTaskByTaskId.get(downloadTaskId);
        if (currentDownloadTask != null) {
            Log.d(TAG, "Re-using existing task " + downloadTaskId);
            currentDownloadTask.setDownloadAssetHandler(downloadAssetHandler);
            return;
        }

        downloadAssetHandler.onStartDownload();

        //Creating download assets from TourML file
        List<DownloadAsset> downloadAssetList = createDefaultDownloadAssetsList(dataPersistence, application.getAssetList(), null, downloadTaskId, downloadAssetHandler);

        //Launch task
        InfoDownload infoDownload = downloadProcess.computeApplicationAssetsInfos(downloadAssetList);
        // Completion is signalled here; startDownloadAssetsTask then still downloads the assets that
        // are not required, without registering the task.
        if (infoDownload.getNbRequiredAssetsToDownload() == 0) {
            downloadAssetHandler.onDownloadedAllAssets();
        }
        startDownloadAssetsTask(context, dataPersistence, downloadTaskId, infoDownload, downloadAssetHandler);
    }

    public synchronized void downloadTourAssets(Context context, Tour tour, IDataPersistence dataPersistence, final DownloadAssetHandler downloadAssetHandler) {
        if (tour == null || tour.getAssetList() == null || tour.getId() == null) {
            downloadAssetHandler.onDownloadedAllAssets(); //Nothing to do
            return;
        }
        final String downloadTaskId = tour.getId();

        //If the task is already running, we update the handler. This way we don't bind the handler with an activity saved by the map
        DownloadAssetsTask currentDownloadTask = downloadAssetsTaskByTaskId.get(downloadTaskId);
        if (currentDownloadTask != null) {
            Log.d(TAG, "Re-using existing task " + downloadTaskId);
            currentDownloadTask.setDownloadAssetHandler(downloadAssetHandler);
            return;
        }

        downloadAssetHandler.onStartDownload();

        //Creating download assets from TourML file
        List<DownloadAsset> downloadAssetList = createDefaultDownloadAssetsList(dataPersistence, tour.getAssetList(), tour.getTourMetaData().getAssetRefList(), downloadTaskId, downloadAssetHandler);

        //Launch task
        InfoDownload infoDownload = downloadProcess.computeTourAssetsInfos(downloadAssetList, tour);
        if (infoDownload.getNbRequiredAssetsToDownload() == 0) {
            downloadAssetHandler.onDownloadedAllAssets();
        }
        startDownloadAssetsTask(context, dataPersistence, downloadTaskId, infoDownload, downloadAssetHandler);
    }

    public synchronized void downloadStopAssets(Context context, Tour tour, Stop stop, IDataPersistence dataPersistence, final DownloadAssetHandler downloadAssetsHandler) {
        // The tour itself is not null-checked, so a null tour fails here rather than reporting
        // completion.
        if (stop == null || stop.getId() == null || tour.getId() == null) {
            downloadAssetsHandler.onDownloadedAllAssets(); //Nothing to do
            return;
        }

        // Tour id and stop id are concatenated without a separator, so different pairs can yield
        // the same task id, and a stop task id can equal a tour or asset id.
        final String downloadTaskId = tour.getId() + stop.getId();

        //If the task is already running, we update the handler. This way we don't bind the handler with an activity saved by the map
        DownloadAssetsTask currentDownloadTask = downloadAssetsTaskByTaskId.get(downloadTaskId);
        if (currentDownloadTask != null) {
            Log.d(TAG, "Re-using existing task " + downloadTaskId);
            currentDownloadTask.setDownloadAssetHandler(downloadAssetsHandler);
            return;
        }

        downloadAssetsHandler.onStartDownload();

        //Creating download assets from TourML file
        List<DownloadAsset> downloadAssetList = createDefaultDownloadAssetsList(dataPersistence, TourMLManager.getInstance().getAssets(tour, stop), stop.getAssetRefList(), downloadTaskId, downloadAssetsHandler);

        //Launch task
        InfoDownload infoDownload = downloadProcess.computeStopAssetsInfos(downloadAssetList);
        if (infoDownload.getNbRequiredAssetsToDownload() == 0) {
            downloadAssetsHandler.onDownloadedAllAssets();
        }
        startDownloadAssetsTask(context, dataPersistence, downloadTaskId, infoDownload, downloadAssetsHandler);
    }

    public synchronized void downloadAsset(Context context, Asset asset, IDataPersistence dataPersistence, final DownloadAssetHandler downloadAssetHandler) {
        if (asset == null || asset.getId() == null) {
            downloadAssetHandler.onDownloadedAllAssets(); //Nothing to do
            return;
        }

        final String downloadTaskId = asset.getId();

        //If the task is already running, we update the handler. This way we don't bind the handler with an activity saved by the map
        DownloadAssetsTask currentDownloadTask = downloadAssetsTaskByTaskId.get(downloadTaskId);
        if (currentDownloadTask != null) {
            Log.d(TAG, "Re-using existing task " + downloadTaskId);
            currentDownloadTask.setDownloadAssetHandler(downloadAssetHandler);
            return;
        }

        downloadAssetHandler.onStartDownload();

        List<Asset> assetList = new ArrayList<>();
        assetList.add(asset);

        //Creating download asset from asset
        List<DownloadAsset> downloadAssetList = createDefaultDownloadAssetsList(dataPersistence, assetList, null, downloadTaskId, downloadAssetHandler);

        //Launch task
        InfoDownload infoDownload = downloadProcess.computeAssetsInfos(downloadAssetList);
        if (infoDownload.getNbRequiredAssetsToDownload() == 0) {
            downloadAssetHandler.onDownloadedAllAssets();
        }
        startDownloadAssetsTask(context, dataPersistence, downloadTaskId, infoDownload, downloadAssetHandler);
    }

    /**
     * The task is put in the map before it executes, so events it raises always find their entry;
     * an empty asset list registers nothing, and neither does a task with no required asset, whose
     * completion was already signalled: its counter never meets the required count, so it would
     * hold its id for good.
     */
    private void startDownloadAssetsTask(Context context, IDataPersistence dataPersistence, String downloadTaskId, InfoDownload infoDownload, DownloadAssetHandler downloadAssetHandler) {
        if (infoDownload.getAssetsToDownload().isEmpty()) {
            //Remove the task from the map
            downloadAssetsTaskByTaskId.remove(downloadTaskId);
            return;
        }

        DownloadAssetsTask downloadAssetsTask = new DownloadAssetsTask(context, getPathDownloadAssets(), getPathDownloadZips(), dataPersistence, downloadAssetHandler, downloadTaskId, infoDownload);
        downloadAssetsTask.setGlobalHandler(globalDownloadAssetHandler);
        if (infoDownload.getNbRequiredAssetsToDownload() > 0) {
            downloadAssetsTaskByTaskId.put(downloadTaskId, downloadAssetsTask); //Add to the map
        }

        // Runs on the shared thread pool so several tasks can download in parallel instead of
        // queuing on the serial executor.
        downloadAssetsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Returns the downloadAssetsTask by search assets by its downloadTaskId
    public DownloadAssetsTask getDownloadTask(String downloadTaskId) {
        if (downloadTaskId == null) return null;
        return downloadAssetsTaskByTaskId.get(downloadTaskId);
    }

    public String getPathDownloadAssets() {
        return ApplicationIntentFeatures.instance.getDataDir() + "/assets/";
    }

    public String getPathDownloadZips() {
        return ApplicationIntentFeatures.instance.getDataDir() + "/zips/";
    }

    /**
     * Only affects downloads started afterwards; tasks already running keep the process they were
     * given. Any unrecognised name falls back to the complete process, and a null name throws in
     * the switch.
     */
    public void setDownloadProcess(Context context, String downloadProcess) {
        switch (downloadProcess) {
            case "Specific":
                this.downloadProcess = new SpecificRequiredAssetsDownloadProcess();
                break;
            case "Progressive":
                this.downloadProcess = new ProgressiveDownloadProcess();
                break;
            case "Custom":
                // Instantiates the class named in the custom_download_process string resource by
                // reflection.
                this.downloadProcess = (DownloadProcess) ClassUtils.newInstanceFromClassName(context.getResources().getString(R.string.custom_download_process));
                break;
            default:
                //Default
                this.downloadProcess = new CompleteDownloadProcess();
                break;
        }
    }

    private List<DownloadAsset> createDefaultDownloadAssetsList(IDataPersistence dataPersistence, List<Asset> assetList, List<AssetRef> assetRefList, String downloadTaskId, final DownloadAssetHandler downloadAssetsHandler) {
        List<DownloadAsset> downloadAssetList = new ArrayList<>();
        if (assetList == null) {
            return downloadAssetList;
        }

        for (Asset asset : assetList) {
            Log.d(TAG, "Asset " + asset.getId());

            //Search the assetRef if it exists for this asset
            AssetRef assetRef = null;
            if (assetRefList != null) {
                for (AssetRef ref : assetRefList) {
                    // An asset ref matches on both id and usage equal to the asset type; if
                    // several match, the last one in the list wins.
                    if (asset.getId().equals(ref.getId()) && asset.getType().equals(ref.getUsage())) {
                        assetRef = ref;
                    }
                }
            }
            DownloadAsset downloadAsset = new DownloadAsset(asset, assetRef, downloadTaskId);
            //Checking if source is already saved
            if (dataPersistence.areSourcesSaved(asset)) {
                Log.d(TAG, "Source is already saved");
                downloadAsset.setState(DLState.DOWNLOADED);
                downloadAsset.setProgress(100);
                downloadAsset.setDownloadedBytes(downloadAsset.getTotalFileSize());
                // Assets already on disk are reported as downloaded immediately to the caller's
                // handler and are left out of the returned list, so they never reach the global
                // handler's counters.
                downloadAssetsHandler.onDownloadedAsset(downloadAsset);
            }
            else {
                Log.d(TAG, "Source not saved");
                downloadAsset.setState(DLState.WAITING_IN_QUEUE);
                downloadAssetList.add(downloadAsset);
            }
        }
        return downloadAssetList;
    }
}
