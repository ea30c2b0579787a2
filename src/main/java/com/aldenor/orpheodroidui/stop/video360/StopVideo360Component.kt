/*
 * Plays a downloaded 360-degree video inside a stop screen by linking a VR video view, a player
 * controller and an on-screen media controller. downloadAsset fetches the stop's "video_media"
 * asset, looks up its local source, sets mono or stereo options and stores the file path.
 * resumeState supplies the view and start settings, then builds the player controller, which needs
 * both the view and the path. When the player is prepared, playback starts if requested, seeks to
 * the saved position and enables the controls; the description button pauses and opens an HTML
 * stop screen.
 */
package com.aldenor.orpheodroidui.stop.video360

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.vr.sdk.widgets.video.VrVideoView
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAsset
import com.aldenor.orpheodroidcontroller.download.bg.DownloadAssetHandler
import com.aldenor.orpheodroidcontroller.download.bg.DownloadManager
import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidcontroller.persistence.PersistenceHandler
import com.aldenor.orpheodroidmodel.SourceDB
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.managers.AnalyticsManager
import com.aldenor.orpheodroidui.stop.StopFactory
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.stop.player.MediaController
import com.aldenor.orpheodroidui.stop.player.StopMediaComponent
import com.aldenor.orpheodroidui.stop.player.controller.IMediaPlayerController
import com.aldenor.orpheodroidui.stop.player.controller.VrMediaPlayerController
import java.lang.reflect.InvocationTargetException

open class StopVideo360Component(dataPersistence: IDataPersistence) : StopMediaComponent(dataPersistence) {

    private var vrVideoView: VrVideoView? = null
    /**
     * Set by resumeState and read only when the player reports it is prepared.
     */
    private var shouldPlayAtStart = true
    private var previousPosition = 0L

    var videoFilePath: String? = null
    /**
     * Filled in place by downloadAsset and only handed to the player when
     * initMediaPlayerController runs, so later changes need another call to take effect.
     */
    val videoOptions: VrVideoView.Options = VrVideoView.Options()

    override fun initMediaController(anchorView: ViewGroup, stopFragment: StopFragment) {
        try {
            // The class name comes from a string resource, so a MediaController subclass with a
            // public constructor taking a Context can be used instead.
            val obj = Class.forName(stopFragment.resources.getString(R.string.class_mediacontroller))
                    .getConstructor(Context::class.java)
                    .newInstance(stopFragment.context)
            mediaController = obj as MediaController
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
            // Any reflection failure falls back to the plain MediaController, so the setup below
            // always has a controller to configure.
            if (mediaController == null) {
                mediaController = MediaController(stopFragment.context)
            }
        }
        
        mediaController?.apply {
            setMediaPlayer(this@StopVideo360Component)
            setAnchorView(anchorView)
            setDescriptionListener { _ -> onAudioDescriptionClicked() }
            
            // Copying the current params keeps their other settings while pinning the controls to
            // the parent's bottom.
            val lp = RelativeLayout.LayoutParams(layoutParams)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = lp
        }
    }

    override fun initMediaPlayerController() {
        // The old controller is released before the checks below, even when they then return
        // without building a new one.
        if (mediaPlayerController != null) {
            mediaPlayerController?.release()
        }
        
        // The view comes from resumeState and the path from the download callback, so the player
        // is only built once both have arrived.
        val vv360 = vrVideoView ?: return
        val videoFilePathValue = videoFilePath
        if (videoFilePathValue.isNullOrBlank()) return
        
        mediaPlayerController = VrMediaPlayerController(vv360)
        (mediaPlayerController as VrMediaPlayerController).setDataSource(Uri.parse(videoFilePathValue), videoOptions)
        (mediaPlayerController as VrMediaPlayerController).setOnClickListener { switchControlsVisibility() }
        mediaPlayerController?.setOnCompletionListener(this)
        // Passing this as the listener leads to onMediaPlayerPrepared once the video is ready.
        mediaPlayerController?.prepare(this)
    }

    override fun downloadAsset(onDownloaded: (() -> Unit)?) {
        // With no such asset, onDownloaded is never invoked.
        val asset = TourMLManager.getInstance().getAsset(stopFragment?.mTour, stopFragment?.mStop, "video_media") ?: return
        
        DownloadManager.getInstance().downloadAsset(stopFragment?.context, asset, dataPersistence, object: DownloadAssetHandler() {
            override fun onDownloadedAsset(dap: DownloadAsset) {
                // Only the first source's URI is looked up.
                val uri = dap.asset.sourceList[0].uri
                
                dataPersistence.getSourceByUri(uri, object : PersistenceHandler() {
                    override fun onSuccessLoadSource(source: SourceDB) {
                        // Resetting to mono on each load keeps a stereo setting from an earlier
                        // load from carrying over.
                        videoOptions.inputFormat = VrVideoView.Options.FORMAT_DEFAULT
                        videoOptions.inputType = VrVideoView.Options.TYPE_MONO
                        
                        val format = TourMLManager.getInstance().getProperty(stopFragment?.mStop, "video_360_format")
                        // For example, "Top-Bottom" contains "top" and gives over-under stereo,
                        // while "side_by_side" stays mono.
                        if (format != null && format.contains("top", ignoreCase = true)) {
                            videoOptions.inputType = VrVideoView.Options.TYPE_STEREO_OVER_UNDER
                        }
                        
                        videoFilePath = source.filePath
                        onDownloaded?.invoke()
                    }

                    // Failures are only logged, so videoFilePath keeps its old value and
                    // onDownloaded is not called.
                    override fun onFailure(error: Throwable?) {
                        Log.e(javaClass.simpleName, "Error message: ${error?.message}")
                        Log.e(javaClass.simpleName, "Error cause : ${error?.cause}")
                    }
                })
            }
        })
    }

    override fun onMediaPlayerPrepared() {
        // When false, the player is still prepared and seeked, so resumeState(view, false, 42000)
        // leaves it paused at 42000.
        if (shouldPlayAtStart) {
            mediaPlayerController?.start()
        }
        // Restores the position given to resumeState (0 by default).
        mediaPlayerController?.seekTo(previousPosition)
        
        mediaController?.apply {
            // Hides the loading indicator and enables the controls now that playback can start.
            progressBar?.visibility = View.GONE
            isEnabled = true
            updateStates()
        }
        
        checkSync()
    }

    override fun attach() {
        super.attach()
        // Progress updates are only listened to while attached; detach clears the listener.
        mediaController?.setOnProgressChangedListener(this)
    }

    override fun detach() {
        super.detach()
        mediaController?.setOnProgressChangedListener(null)
    }

    /**
     * The defaults give a fresh start: play at once from position 0.
     */
    open fun resumeState(vrVideoView: VrVideoView, shouldPlayAtStart: Boolean = true, previousPosition: Long = 0L) {
        this.vrVideoView = vrVideoView
        this.shouldPlayAtStart = shouldPlayAtStart
        this.previousPosition = previousPosition
        
        initMediaPlayerController()
    }

    protected open fun onAudioDescriptionClicked() {
        // Does nothing when the stop has no description.
        if (!hasDescription()) return
        
        val stopFragment = stopFragment ?: return
        val stop = stopFragment.mStop ?: return
        val context = stopFragment.context ?: return
        
        mediaPlayerController?.pause()
        
        // Send analytics hit
        stopFragment.mTour?.let { AnalyticsManager.sendSelectAudioDescription(context, it, stop) }
        
        val enableTranscription = ThemeManager.getInstance().isProperty("theme_player_enable_transcription_accessibility")
        
        // The cast requires the fragment's context to be an Activity.
        val intent = StopFactory.stopActivityIntent(context as Activity, stop, "Poi HTML")
        intent.putExtra("ARG_ENABLE_ACCESSIBILITY", enableTranscription)
        intent.putExtra("ARG_HTML", mDescription)
        intent.putExtra("ARG_TITLE", stop.title)
        context.startActivity(intent)
    }
}
