/*
 * Plays a stop's video, either from a downloaded local file with optional subtitles or from a
 * YouTube stream. init reads the language, subtitles, YouTube link and description from the stop
 * before the parent's init runs. downloadAsset resolves the local file path, and resumeState
 * supplies the SurfaceView and rebuilds the player controller. Preparation ends in
 * onMediaPlayerPrepared, which applies the saved start flag and position and re-enables the
 * on-screen controls. Subtitle and video size events from the player are passed on to listeners
 * set by the owner.
 */
package com.aldenor.orpheodroidui.stop.video

import android.app.Activity
import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidui.BrateriaApplication
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.managers.AnalyticsManager
import com.aldenor.orpheodroidui.stop.StopFactory
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.stop.player.MediaController
import com.aldenor.orpheodroidui.stop.player.StopMediaComponent
import com.aldenor.orpheodroidui.stop.player.controller.ExoMediaPlayerController
import com.aldenor.orpheodroidui.stop.player.controller.IMediaPlayerController
import com.aldenor.orpheodroidui.stop.player.controller.IMediaPlayerController.SubtitlesListener
import com.aldenor.orpheodroidui.stop.player.controller.IMediaPlayerController.VideoSizeChangedListener
import com.aldenor.orpheodroidui.stop.player.controller.MediaPlayerController
import com.aldenor.orpheodroidutils.IO
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.MissingResourceException

/**
 * Registers itself as the subtitles, size, completion and prepared listener of each player it
 * builds, then relays those events outward.
 */
open class StopVideoComponent(dataPersistence: IDataPersistence)
    : StopMediaComponent(dataPersistence), SubtitlesListener, VideoSizeChangedListener {

    /**
     * Filled by downloadAsset; when it is blank, initMediaPlayerController falls back to
     * youtubeURL.
     */
    internal var videoFilePath: String? = null

    // VideoSizeChangedListener
    var videoSizeChangedListener: VideoSizeChangedListener? = null
    // SubtitlesListener
    var subtitlesListener: SubtitlesListener? = null

    // OnPreparedListener
    var playerPreparedListener: IMediaPlayerController.OnPreparedListener? = null
    /**
     * Set true by onMediaPlayerPrepared; until then isPlaying reports shouldPlayAtStart instead of
     * asking the player.
     */
    private var playerPrepared: Boolean = false
    /**
     * This flag and previousPosition are set by resumeState and only applied once preparation
     * finishes.
     */
    private var shouldPlayAtStart = true
    private var previousPosition: Long = 0
    /**
     * Passed to Locale in prepareVideo to pick a track; stays empty when neither the app nor the
     * tour gives a language.
     */
    private var currentLang = ""
    private var surfaceView: SurfaceView? = null
    /**
     * Raw subtitle text from the stop, written to a temp file only when a local video is played.
     */
    private var srt: String? = null
    private var youtubeURL: String? = null

    override fun init(fragment: StopFragment, anchorView: ViewGroup) {
        // set in an instance variable the string language
        val langApp = (fragment.activity?.application as BrateriaApplication?)?.language?.lang
        // The app's language wins, then the tour's, then the empty string.
        currentLang = langApp ?: fragment.mTour?.lang ?: ""
        srt = TourMLManager.getInstance().getProperty(fragment.mStop, "video_srt")
        // Variable from youtube
        youtubeURL = TourMLManager.getInstance().getProperty(fragment.mStop, "youtube_url")

        // Sent as the HTML body when the description button is pressed.
        mDescription = TourMLManager.getInstance().getProperty(fragment.mStop, listOf("description", "poi_description", "video_description"))

        super.init(fragment, anchorView)
    }

    @Suppress("DEPRECATION")
    override fun initMediaController(anchorView: ViewGroup, stopFragment: StopFragment) {
        // The resource names a MediaController subclass with a public constructor taking a
        // Context.
        try {
            // Try to load custom mediacontroller class
            val className = stopFragment.resources.getString(R.string.class_mediacontroller)
            val classMediaController = Class.forName(className)
            val mediaC = classMediaController.getConstructor(Context::class.java).newInstance(stopFragment.context)

            mediaController = mediaC as MediaController

        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } finally {
            // Any of the caught reflection errors leaves mediaController null, so the stock
            // MediaController is built here instead.
            if (mediaController == null) {
                mediaController = MediaController(stopFragment.context)
            }
        }

        mediaController?.anchorView = anchorView
        mediaController?.setDescriptionListener { onAudioDescriptionClicked() }
        mediaController?.setOnProgressChangedListener(this)
        mediaController?.setMediaPlayer(this)

        // Copies the controller's current layout params and pins it to the bottom of the anchor.
        val layoutParams = RelativeLayout.LayoutParams(mediaController?.layoutParams)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        mediaController?.layoutParams = layoutParams
    }

    override fun initMediaPlayerController() {
        // Nothing is built while the fragment is detached or before resumeState has given a
        // surface; a later resumeState call retries.
        if (stopFragment == null || !stopFragment!!.isAdded) return
        if (surfaceView == null) return
        val useNewPlayer = stopFragment?.resources?.getBoolean(R.bool.player_use_new_media_player)
                ?: true
        val hasVideo = !videoFilePath.isNullOrBlank()
        // The old player is released first, so repeated resumeState calls do not leave two players
        // on one surface.
        mediaPlayerController?.release()

        // The boolean resource chooses between the Exo-based and the older controller.
        mediaPlayerController = if (useNewPlayer)
            ExoMediaPlayerController(this.surfaceView!!)
        else MediaPlayerController(this.surfaceView!!)


        // Listeners are set before any data source, so the first events already reach this class.
        mediaPlayerController?.setSubtitlesListener(this)
        mediaPlayerController?.setOnVideoSizeChanged(this)
        mediaPlayerController?.setOnCompletionListener(this)
        // A local file takes precedence over YouTube; with neither, the controller is built but
        // never prepared.
        if (hasVideo) {
            val hasSrt = !srt.isNullOrBlank()
            var srtFile: File? = null
            if (hasSrt) {
                // Subtitles are written to a temp file because setDataSource takes a File. The
                // prefix has the three characters that createTempFile needs.
                srtFile = File.createTempFile("srt" + (stopFragment?.mStop?.id ?: ""), ".srt")
                IO.writeToFile(srtFile!!.absolutePath, srt)
            }

            // The local video is always paired with the subtitle file when there is one, or with
            // null.
            mediaPlayerController?.setDataSource(File(videoFilePath!!), srtFile)
            // The controller has read the subtitles: the temp file is not kept
            srtFile?.delete()
            prepareVideo()
        } else if (youtubeURL != null) {
            // Strip the known YouTube URL prefixes to keep only the video id
            val splitMap = youtubeURL!!.replace("https://youtu.be/","")
            val videoId = splitMap.replace("https://www.youtube.com/watch?v=", "")

            // Extraction runs asynchronously; only its callbacks set the stream and prepare it,
            // without subtitles.
            val extractor = YouTubeExtractor(stopFragment!!.requireContext(), videoId)
            extractor.startExtracting(object : YouTubeExtractor.YouTubeExtractorListener {
                override fun onSuccess(result: YouTubeExtractor.YouTubeExtractorResult) {
                    LOG.debug("YouTubeExtractor: SUCCESS")
                    try {
                        val uri= result.videoUri.toString()
                        mediaPlayerController?.setDataSource(uri, null)
                        prepareVideo()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If the stream cannot be set or prepared, the stop closes instead of
                        // showing an empty player.
                        stopFragment?.finishActivity()
                    }
                }
                override fun onFailure(error: Error) {
                    LOG.debug("YouTubeExtractor: ERROR IN SURFACE CREATION ")
                    // No video to play: the stop closes, as when the stream cannot be set
                    stopFragment?.finishActivity()
                }
            })
        }
    }
    /**
     * Chain: download the stop's "video_media" asset, look up its saved source, store the file
     * path, then call onDownloaded; with no such asset it returns without calling onDownloaded.
     */
    override fun downloadAsset(onDownloaded: () -> Unit) {
        val asset = TourMLManager.getInstance().getAsset(stopFragment?.mTour, stopFragment?.mStop, "video_media") ?: return
        DownloadManager.getInstance().downloadAsset(stopFragment?.context, asset, dataPersistence, object : DownloadAssetHandler() {
            override fun onDownloadedAsset(dap: DownloadAsset) {
                // Only the first source of the asset is looked up; its saved file becomes the
                // local video path.
                val uri = dap.asset.sourceList[0].uri
                dataPersistence.getSourceByUri(uri, object : PersistenceHandler() {
                    override fun onSuccessLoadSource(source: SourceDB?) {
                        // A null source leaves the path null, which later skips local playback.
                        videoFilePath = source?.filePath
                        onDownloaded()
                    }
                })
            }
        })
    }

    // OnPreparedListener
    override fun onMediaPlayerPrepared() {
        // Order: mark prepared, notify the outer listener, start if asked, seek to the saved
        // position, then hide the spinner and re-enable the controls.
        playerPrepared = true
        playerPreparedListener?.onMediaPlayerPrepared()
        if (shouldPlayAtStart) {
            mediaPlayerController?.start()
        }
        // previousPosition defaults to 0, so a fresh start plays from the beginning.
        mediaPlayerController?.seekTo(previousPosition)
        mediaController?.progressBar?.visibility = View.GONE
        mediaController?.isEnabled = true
        mediaController?.updateStates()
        checkSync()
    }

    /**
     * Before preparation, reports whether playback is meant to start.
     */
    override fun isPlaying(): Boolean = if (playerPrepared) super.isPlaying() else shouldPlayAtStart

    /**
     * Each call rebuilds the player, so the caller passes the position to resume from.
     */
    open fun resumeState(surfaceView: SurfaceView, shouldPlayAtStart: Boolean = true, previousPosition: Long = 0) {
        this.shouldPlayAtStart = shouldPlayAtStart
        this.previousPosition = previousPosition
        this.surfaceView = surfaceView
        initMediaPlayerController()
    }

    protected open fun prepareVideo() {
        mediaPlayerController?.prepare(this)
        try {
            // For example "es" asks the player for a Spanish track; a MissingResourceException is
            // printed and the prepared video still plays.
            mediaPlayerController?.selectTrack(Locale(currentLang))
        } catch (e: MissingResourceException){
            e.printStackTrace()
        }
    }

    protected open fun onAudioDescriptionClicked() {
        // Does nothing when the stop has no description, stop or context.
        if (!this.hasDescription()) return

        val stop = stopFragment?.mStop ?: return
        val context = stopFragment?.context ?: return
        stopFragment?.mTour?.let{
            // The analytics event is only sent when the fragment has a tour.
            AnalyticsManager.sendSelectAudioDescription(context, it, stop)
        }
        // get is accessibility property
        val isAccessibilityEnabled = ThemeManager.getInstance().isProperty("theme_player_enable_transcription_accessibility")
        // The context is cast to Activity, so the fragment must be attached to one.
        val intent = StopFactory.stopActivityIntent(context as Activity, stop, "Poi HTML")
        intent.putExtra("ARG_ENABLE_ACCESSIBILITY", isAccessibilityEnabled)
        intent.putExtra("ARG_HTML", mDescription)
        intent.putExtra("ARG_TITLE", stop.title)
        // Passes false under the pause-audio key to the description screen.
        intent.putExtra("EXTRA_STOP_PAUSE_AUDIO", false)
        context.startActivity(intent)
    }

    override fun onSubtitlesChanged(text: String?) {
        // Relays each subtitle change, including null, to the outer listener.
        subtitlesListener?.onSubtitlesChanged(text)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // Relays the new video size so the owner can fit its surface.
        videoSizeChangedListener?.onVideoSizeChanged(width, height)
    }
}
