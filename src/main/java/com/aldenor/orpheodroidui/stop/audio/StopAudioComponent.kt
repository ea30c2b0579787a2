/*
 * Plays a tour stop's audio asset under a MediaController overlay, optionally synchronised through
 * an NTP server and a start URL read from the stop's TourML properties. initMediaController builds
 * the controller only when the stop references an asset whose usage matches audioAssetUsage.
 * downloadAsset fetches that asset and stores its local file path. initMediaPlayerController
 * builds the player once that path exists, and either prepares it directly or hands it to a
 * synchro task. onMediaPlayerPrepared then enables the controls, starts playback if asked and
 * seeks to the saved position, and resumeState sets both of those before building the player.
 */
package com.aldenor.orpheodroidui.stop.audio

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.RelativeLayout
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidui.FontSize
import com.aldenor.orpheodroidui.BrateriaApplication
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.managers.AnalyticsManager
import com.aldenor.orpheodroidui.stop.StopFactory
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.stop.player.MediaController
import com.aldenor.orpheodroidui.stop.player.StopMediaComponent
import com.aldenor.orpheodroidui.stop.player.controller.MediaPlayerController
import com.aldenor.orpheodroidui.stop.player.synchro.RequestSynchroTaskThenPlay
import java.io.File
import java.lang.reflect.InvocationTargetException

open class StopAudioComponent(dataPersistence: IDataPersistence) : StopMediaComponent(dataPersistence) {

    /**
     * Stays null until downloadAsset resolves the downloaded source's file path; while it is null
     * or blank, no player is created.
     */
    protected var audioFilePath: String? = null
    private var synchroNTPServer: String? = null
    private var synchroURLStartVideo: String? = null
    /**
     * While this is non-null, initMediaPlayerController does nothing, just as it does when a
     * player exists.
     */
    private var requestSynchroTask: RequestSynchroTaskThenPlay? = null

    /**
     * Set by resumeState; onMediaPlayerPrepared uses it to decide whether to start playback and
     * where to seek.
     */
    private var shouldPlayAtStart = true
    private var previousPosition: Long = 0

    /**
     * Used both to check the stop's asset references and to pick which asset downloadAsset
     * fetches, so a subclass that overrides it changes both.
     */
    protected var audioAssetUsage: String = "audio_media"

    override fun init(fragment: StopFragment, anchorView: ViewGroup) {

        synchroNTPServer = TourMLManager.getInstance().getProperty(fragment.mStop, "audio_synchro_ntp_server")
        synchroURLStartVideo = TourMLManager.getInstance().getProperty(fragment.mStop, "audio_synchro_url_start_video")
        mDescription = TourMLManager.getInstance().getProperty(fragment.mStop, listOf("description", "poi_description", "audio_description"))
        // The combined description is replaced by its formatted form, so a blank description ends
        // up null here.
        mDescription = formatAudioDescription(fragment.context, mDescription)

        super.init(fragment, anchorView)
    }

    override fun initMediaController(anchorView: ViewGroup, stopFragment: StopFragment) {

        // If there is no stop, or no asset reference whose usage contains audioAssetUsage, the
        // method returns and no controller is built.
        val mediaRef = stopFragment.mStop?.assetRefList?.any { it.usage.contains(audioAssetUsage) } ?: false
        if (!mediaRef) return

        try {
            // The controller class name comes from a string resource and must have a constructor
            // taking a Context; each caught reflection failure is only printed.
            val controllerClass = Class.forName(stopFragment.resources.getString(R.string.class_mediacontroller))
            val ctor = controllerClass.getConstructor(Context::class.java)
            mediaController = ctor.newInstance(stopFragment.context) as MediaController

        } catch (e1: ClassNotFoundException) {
            e1.printStackTrace()

        } catch (e1: InvocationTargetException) {
            e1.printStackTrace()

        } catch (e1: IllegalAccessException) {
            e1.printStackTrace()

        } catch (e1: NoSuchMethodException) {
            e1.printStackTrace()

        } catch (e1: InstantiationException) {
            e1.printStackTrace()

        } finally {
            // After any caught reflection failure mediaController is still null here, so the base
            // MediaController is used instead.
            if (mediaController == null)
                mediaController = MediaController(stopFragment.context)
        }

        mediaController?.mediaPlayer = this
        mediaController?.setDescriptionListener { onAudioDescriptionClicked() }
        mediaController?.setAnchorView(anchorView)
        mediaController?.setOnProgressChangedListener(this)

        val paramsRL = RelativeLayout.LayoutParams(mediaController?.layoutParams)
        paramsRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        mediaController?.layoutParams = paramsRL

        // The play button stays hidden until onMediaPlayerPrepared makes it visible.
        mediaController?.playButton?.visibility = View.INVISIBLE

        // With this theme flag the controller is kept permanently on screen; otherwise it is shown
        // in the normal way.
        if (ThemeManager.getInstance().isProperty(ThemeControllerKeepVisible)) {
            mediaController?.forceKeepDisplaying()

        } else {
            showMediaController()
        }
    }

    override fun initMediaPlayerController() {
        // This guard makes repeated calls harmless: from resumeState, after a download, or again
        // later.
        if (mediaPlayerController != null || requestSynchroTask != null) return

        val hasAudioFile = !audioFilePath.isNullOrBlank()
        val ntpServer = synchroNTPServer
        val urlStartVideo = synchroURLStartVideo

        // No player is kept before the file is there, so the call that follows the download
        // builds it; only the spinner is removed.
        if (!hasAudioFile) {
            // The spinner is hidden and the method returns, so a later call after the download can
            // still build the player.
            mediaController?.progressBar?.visibility = View.GONE
            return
        }
        mediaPlayerController = MediaPlayerController(null)
        mediaPlayerController?.setDataSource(File(audioFilePath!!), null)
        mediaPlayerController?.setOnCompletionListener(this)

        // Synchro runs only if both properties are present. If either is missing, the player is
        // prepared with this object as its listener, which leads to onMediaPlayerPrepared.
        if (ntpServer != null && urlStartVideo != null) {
            mediaController?.isEnabled = false
            mediaController?.hide()
            mediaController?.updateStates()

            // The controller is disabled and hidden; the synchro task prepares the player, then
            // seeks and plays.
            requestSynchroTask = RequestSynchroTaskThenPlay(stopFragment?.activity, dataPersistence, stopFragment?.mTour, ntpServer, urlStartVideo, mediaPlayerController)
            // SERIAL_EXECUTOR runs this task one at a time with other AsyncTasks submitted to the
            // same executor.
            requestSynchroTask?.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)

        } else {
            mediaPlayerController?.prepare(this)
        }
    }

    override fun seekTo(pos: Int) {
        super.seekTo(pos)
    }

    override fun onMediaCompletion() {
        super.onMediaCompletion()
        // Rewinding to 0 after completion makes the next play start from the beginning.
        seekTo(0)
    }

    override fun onMediaPlayerPrepared() {
        mediaController?.progressBar?.visibility = View.GONE
        mediaController?.playButton?.visibility = View.VISIBLE
        mediaController?.isEnabled = true

        // as? yields null when there is no context or service; then the == true check fails and
        // playback starts at once.
        val accessibilityManager = stopFragment?.context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

        if (shouldPlayAtStart) {
            if (accessibilityManager?.isTouchExplorationEnabled == true) {
                // start player 2s later only while touch exploration is enabled
                Handler(Looper.getMainLooper()).postDelayed({
                    // updateStates is repeated here because the call at the end of this method
                    // runs before this delayed start.
                    start()
                    mediaController?.updateStates()
                }, AccessibilityDelay)

            } else {
                start()
            }
        }

        // The seek runs even when playback is not started; with the default previousPosition of 0,
        // it rewinds to the start.
        seekTo(previousPosition.toInt())
        showMediaController()
        mediaController?.updateStates()
        checkSync()
    }

    override fun stop() {
        super.stop()
        requestSynchroTask?.stopProcessing()
        requestSynchroTask?.cancel(true)
    }

    override fun downloadAsset(onDownloaded: (() -> Unit)?) {
        // With no context nothing is downloaded, and onDownloaded is never called.
        stopFragment?.context?.let { context ->
            val audioAsset = TourMLManager.getInstance().getAsset(stopFragment?.mTour, stopFragment?.mStop, audioAssetUsage)
            DownloadManager.getInstance().downloadAsset(context, audioAsset, dataPersistence, object : DownloadAssetHandler() {
                override fun onDownloadedAsset(dap: DownloadAsset) {

                    // If the asset has no source URI, the method returns without invoking
                    // onDownloaded.
                    val url = dap.asset.sourceList?.firstOrNull()?.uri ?: return
                    dataPersistence.getSourceByUri(url, object : PersistenceHandler() {
                        override fun onSuccessLoadSource(source: SourceDB?) {
                            audioFilePath = source?.filePath
                            onDownloaded?.invoke()
                        }

                        override fun onFailure(error: Throwable) {
                            // On failure the callback still runs but audioFilePath is left
                            // unchanged; if it is still null, the next initMediaPlayerController
                            // call only hides the spinner.
                            onDownloaded?.invoke()
                        }
                    })
                }
            })
        }
    }

    /**
     * The defaults mean playback starts automatically from position 0.
     */
    open fun resumeState(shouldPlayAtStart: Boolean = true, previousPosition: Long = 0) {
        this.shouldPlayAtStart = shouldPlayAtStart
        this.previousPosition = previousPosition
        initMediaPlayerController()
    }

    protected open fun formatAudioDescription(context: Context?, description: String?): String? {
        // Debug-font mode replaces the real description with the text of FontSize.body1; otherwise
        // a null or blank description becomes null.
        return if (BrateriaApplication.isDebugFontEnabled) {
            FontSize.body1.toString()
        } else {
            description.takeIf { !it.isNullOrBlank() }
        }
    }

    protected open fun onAudioDescriptionClicked() {
        if (!hasDescription()) return

        val stop = stopFragment?.mStop ?: return
        val context = stopFragment?.context ?: return

        stopFragment?.mTour?.let { tour ->
            AnalyticsManager.sendSelectAudioDescription(context, tour, stop)
        }

        val enableTranscription = ThemeManager.getInstance().isProperty("theme_player_enable_transcription_accessibility")

        // This requires the fragment's context to be an Activity, because the cast and the
        // context.intent read below depend on it.
        val intent = StopFactory.stopActivityIntent(context as Activity, stop, "Poi HTML")
        intent.putExtra("ARG_ENABLE_ACCESSIBILITY", enableTranscription)
        intent.putExtra("ARG_HTML", mDescription)
        intent.putExtra("ARG_TITLE", stop.title)
        intent.putExtra("EXTRA_STOP_PAUSE_AUDIO", false)
        intent.putExtra("EXTRA_DISABLE_CHAINING", true)
        // The intro flag is copied from the current activity's intent and defaults to false.
        intent.putExtra(
            "EXTRA_STOP_IS_INTRO",
            context.intent?.getBooleanExtra("EXTRA_STOP_IS_INTRO", false) ?: false
        )
        context.startActivity(intent)
    }

    companion object {
        private const val ThemeControllerKeepVisible = "theme_player_mediacontroller_keep_visible"
        /**
         * Delay in milliseconds before auto-start while touch exploration is on.
         */
        private const val AccessibilityDelay = 2000L
    }
}
