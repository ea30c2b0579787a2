package com.aldenor.orpheodroidcontroller.download.process;

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset;
import com.aldenor.orpheodroidcontroller.download.bg.InfoDownload;
import com.aldenor.orpheodroidmodel.tourml.Tour;

import java.util.List;

/**
 * Decides which of the assets to download must be downloaded before a download is reported
 * complete. The task downloads the last asset of the list first, and completion is reported after
 * the given number of assets, so the required assets go at the end of the list.
 * By default every asset is required.
 */
public abstract class DownloadProcess {

    public InfoDownload computeApplicationAssetsInfos(List<DownloadAsset> downloadAssets) {
        return computeAssetsInfos(downloadAssets);
    }

    /**
     * The tour is ignored here; subclasses may use it to choose the required assets.
     */
    public InfoDownload computeTourAssetsInfos(List<DownloadAsset> downloadAssets, Tour tour) {
        return computeAssetsInfos(downloadAssets);
    }

    public InfoDownload computeStopAssetsInfos(List<DownloadAsset> downloadAssets) {
        return computeAssetsInfos(downloadAssets);
    }

    /**
     * By default every asset is required, so the required count is the list size; an empty list
     * gives size 0 and count 0.
     */
    public InfoDownload computeAssetsInfos(List<DownloadAsset> downloadAssets) {
        return new InfoDownload(downloadAssets, totalSize(downloadAssets), downloadAssets.size());
    }

    /**
     * Summed in a long; an empty list gives 0.
     */
    protected static long totalSize(List<DownloadAsset> downloadAssets) {
        long totalSize = 0;
        for (DownloadAsset downloadAsset : downloadAssets) {
            totalSize += downloadAsset.getTotalFileSize();
        }
        return totalSize;
    }
}
