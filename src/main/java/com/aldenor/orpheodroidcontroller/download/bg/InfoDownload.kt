/*
 * Tracks a background download batch: byte and asset totals, progress, and a stack of pending
 * assets.
 */
package com.aldenor.orpheodroidcontroller.download.bg

import java.util.Stack

class InfoDownload(assetsToDownload: List<DownloadAsset>?,
                   var totalSizeToDownload: Long,
                   var nbRequiredAssetsToDownload: Int) {

    var totalProgress: Int = 0
    var totalDownloadedBytes: Long = 0
    var nbAssetsDownloaded: Int = 0
    /**
     * A null list gives an empty stack; popping returns the list's last element first.
     */
    val assetsToDownload = Stack<DownloadAsset>().apply {
        addAll(assetsToDownload ?: emptyList())
    }
}
