package com.aldenor.orpheodroidcontroller.download.bg;

/**
 * Receives the events of a download task; every callback does nothing unless overridden.
 * Callbacks may arrive on the task's worker thread.
 */
public class DownloadAssetHandler {

    public void onStartDownload() {
    }

    public void onDownloadedAsset(DownloadAsset downloadAsset) {
    }

    public void onDownloadingAsset(DownloadAsset downloadAsset) {
    }

    public void onDownloadedAllAssets() {
    }

    /**
     * Progress over every asset of the task: totalDownloadedBytes is counted against
     * totalSizeToDownloadInBytes.
     */
    public void onDownloadingAllAssets(int totalProgress, long totalDownloadedBytes, double totalSizeToDownloadInBytes) {
    }

    public void onCancelDownloadTask(String downloadTaskId) {
    }

    /**
     * Gets the id of the failed task and the cause.
     */
    public void onFailureDownloadTask(String downloadTaskId, Throwable throwable) {
    }
}
