/*
 * Hosts a video stop. onViewCreated builds a StopVideoComponent and registers this fragment as its
 * subtitles, video-size and prepared listener before calling init. The component then drives the
 * view through those callbacks: it hides the progress bar once prepared, shows subtitle text and
 * resizes the surface when the video size is known. resumeState hands the binding's surface to the
 * component with the play flag and saved position, so each of these methods relies on onCreateView
 * having set the binding.
 */
package com.aldenor.orpheodroidui.stop.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.orpheodroidui.databinding.StopVideoBinding
import com.aldenor.orpheodroidui.stop.player.StopMediaFragment
import com.aldenor.orpheodroidui.stop.player.controller.IMediaPlayerController

/**
 * The video stop ("Poi Video"): the video on a surface fitted to its size, its subtitles and the
 * player's controls.
 */
open class StopVideoFragment : StopMediaFragment<StopVideoComponent>(), IMediaPlayerController.SubtitlesListener,
    IMediaPlayerController.VideoSizeChangedListener, IMediaPlayerController.OnPreparedListener {

    private lateinit var binding: StopVideoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StopVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subtitles start hidden; onSubtitlesChanged shows them only for non-blank text.
        binding.stopVideoSubtitles.visibility = View.GONE
        component = StopVideoComponent(dataPersistence).also {
            it.subtitlesListener = this
            it.videoSizeChangedListener = this
            it.playerPreparedListener = this
            it.init(this, binding.stopVideoLayoutControlsContainer)
        }
    }

    override fun resumeState(component: StopVideoComponent, shouldPlayAtStart: Boolean, previousPosition: Long) {
        component.resumeState(binding.stopVideoSurface, shouldPlayAtStart, previousPosition)
    }

    override fun onMediaPlayerPrepared() {
        binding.stopVideoProgressbar.visibility = View.GONE
    }

    override fun onSubtitlesChanged(text: String?) {
        binding.stopVideoSubtitles.text = text
        binding.stopVideoSubtitles.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Fits the surface to the video's ratio within the screen.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        val root = binding.root
        // A zero or negative size for either the video or the root view is ignored, since it would
        // divide by zero or give an empty surface.
        if (width <= 0 || height <= 0 || root.width <= 0 || root.height <= 0) return
        // The smaller ratio keeps the whole video inside the root. A 1920x1080 video in a
        // 1080x1920 root gives min(0.5625, 1.78) = 0.5625, which makes a 1080x607 surface.
        val scale = minOf(root.width.toFloat() / width, root.height.toFloat() / height)
        binding.stopVideoSurface.layoutParams = binding.stopVideoSurface.layoutParams.apply {
            this.width = (width * scale).toInt()
            this.height = (height * scale).toInt()
        }
    }
}
