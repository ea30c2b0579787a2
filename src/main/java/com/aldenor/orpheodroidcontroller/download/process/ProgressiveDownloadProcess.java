package com.aldenor.orpheodroidcontroller.download.process;

import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset;
import com.aldenor.orpheodroidcontroller.download.bg.InfoDownload;

import java.util.List;

/**
 * The download is complete as soon as its first asset is downloaded; the others go on in the
 * background.
 */
public class ProgressiveDownloadProcess extends DownloadProcess {

    @Override
    public InfoDownload computeAssetsInfos(List<DownloadAsset> downloadAssets) {
        // min gives 0 for an empty list and 1 otherwise, so the count never exceeds what the list
        // holds.
        return new InfoDownload(downloadAssets, totalSize(downloadAssets), Math.min(1, downloadAssets.size()));
    }
}
