/*
 * Wraps an asset queued for background download with its byte counts, progress, state and
 * priority. Instances sort so that higher priority ordinals come first.
 */
package com.aldenor.orpheodroidcontroller.download.bg

import com.aldenor.orpheodroidmodel.tourml.Asset
import com.aldenor.orpheodroidmodel.tourml.AssetRef

/**
 * Represents an asset to be downloaded in background.
 */

class DownloadAsset(val asset: Asset, var assetRef: AssetRef?, val downloadTaskId: String): Comparable<DownloadAsset> {

    var downloadedBytes: Long = 0
    var totalFileSize: Long
    var progress: Int = 0
    var state: DLState = DLState.INITIAL
    var priority: AssetPriority = AssetPriority.DEFAULT

    init {
        // Only the first source's size is used; with no sources the total stays 0.
        totalFileSize = this.asset.sourceList?.firstOrNull()?.filesize ?: 0
    }

    override fun compareTo(other: DownloadAsset): Int {
        // For example, this at ordinal 2 and other at 0 gives -2, so this sorts ahead.
        return other.priority.ordinal - this.priority.ordinal
    }

    fun hasSources(): Boolean {
        return !this.asset.sourceList.isNullOrEmpty()
    }

}
