package com.aldenor.orpheodroidcontroller.download.bg;

/**
 * Download priority of a {@link DownloadAsset}, in ascending urgency.
 */
public enum AssetPriority {
    /**
     * This is the only value; further priorities go after it to keep ascending urgency.
     */
    DEFAULT
}
