package com.aldenor.orpheodroidcontroller.download.process;

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset;
import com.aldenor.orpheodroidcontroller.download.bg.InfoDownload;
import com.aldenor.orpheodroidmodel.tourml.Tour;

import java.util.ArrayList;
import java.util.List;

/**
 * A tour download is complete once the tour's own resources (the assets its metadata references)
 * are downloaded; the stops' assets go on in the background.
 */
public class SpecificRequiredAssetsDownloadProcess extends DownloadProcess {

    @Override
    public InfoDownload computeTourAssetsInfos(List<DownloadAsset> downloadAssets, Tour tour) {
        List<DownloadAsset> ordered = new ArrayList<>();
        List<DownloadAsset> required = new ArrayList<>();
        for (DownloadAsset downloadAsset : downloadAssets) {
            (downloadAsset.getAssetRef() != null ? required : ordered).add(downloadAsset);
        }
        // Required assets go last because the task downloads from the end. For example, 5 stop
        // assets and 2 required ones give a count of 2, downloaded first.
        ordered.addAll(required);
        return new InfoDownload(ordered, totalSize(ordered), required.size());
    }
}
