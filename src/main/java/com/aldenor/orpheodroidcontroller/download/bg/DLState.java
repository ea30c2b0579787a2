package com.aldenor.orpheodroidcontroller.download.bg;

/**
 * State of a {@link DownloadAsset}.
 */
public enum DLState {
    /**
     * Ordinals follow declaration order, so reordering changes every ordinal that is compared or
     * stored.
     */
    INITIAL, WAITING_IN_QUEUE, DOWNLOADING, PAUSED, DOWNLOADED
}
