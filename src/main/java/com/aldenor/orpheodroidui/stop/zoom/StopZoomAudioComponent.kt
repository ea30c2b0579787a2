package com.aldenor.orpheodroidui.stop.zoom

import android.content.Context
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidui.stop.audio.StopAudioComponent

/**
 * The zoom stop's audio: the sound file of the extracted zip (not downloaded on its own), with the
 * zoom config's description as its transcript.
 */
class StopZoomAudioComponent(
    private val audioPath: String?,
    private val description: String?,
    dataPersistence: IDataPersistence
) : StopAudioComponent(dataPersistence) {

    init {
        // The stop's asset is the zip that holds the sound
        audioAssetUsage = "zoom_zip"
    }

    /**
     * The description passed in is ignored; the zoom config's one is used.
     */
    override fun formatAudioDescription(context: Context?, description: String?): String? =
        super.formatAudioDescription(context, this.description)

    /**
     * Nothing is downloaded: the path points into the extracted zip. The callback runs at once, on
     * the calling thread.
     */
    override fun downloadAsset(onDownloaded: (() -> Unit)?) {
        audioFilePath = audioPath
        onDownloaded?.invoke()
    }

    /**
     * @param previousPosition the position to start at, in ms; -1 (none saved) for the beginning
     */
    fun resumeState(shouldPlayAtStart: Boolean, previousPosition: Int) =
        resumeState(shouldPlayAtStart, previousPosition.coerceAtLeast(0).toLong())
}
