package com.aldenor.orpheodroidui.stop.player

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.aldenor.orpheodroidui.stop.StopFragment

/**
 * The screen of a media stop: runs its media component along the screen's life, and keeps
 * whether it plays and where, for the player built again on resume or after a restart.
 */
abstract class StopMediaFragment<C : StopMediaComponent> : StopFragment() {

    protected var component: C? = null
    /**
     * True by default, so a first show plays at once; kept across restarts with the position.
     */
    private var isMediaPlaying = true
    private var previousPosition = 0L

    /**
     * Hands the component its view, whether to play at start and where.
     */
    protected abstract fun resumeState(component: C, shouldPlayAtStart: Boolean, previousPosition: Long)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as playing and position 0.
        savedInstanceState?.let {
            isMediaPlaying = it.getBoolean(SAVED_STATE_PLAYING, true)
            previousPosition = it.getLong(SAVED_STATE_PREVIOUS_POS)
        }
    }

    override fun onStart() {
        super.onStart()
        component?.attach()
    }

    override fun onResume() {
        super.onResume()
        component?.let { resumeState(it, isMediaPlaying, previousPosition) }
    }

    override fun onPause() {
        super.onPause()
        // Recorded only once a player exists, so a pause before it is built keeps the earlier
        // state.
        component?.takeIf { it.mediaPlayerController != null }?.let {
            isMediaPlaying = it.isPlaying
            previousPosition = it.currentPosition.toLong()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVED_STATE_PLAYING, isMediaPlaying)
        outState.putLong(SAVED_STATE_PREVIOUS_POS, previousPosition)
    }

    override fun onStop() {
        // Detached before the fragment stops, the reverse of attach() in onStart().
        component?.detach()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player; clear() does the same while the screen stays.
        component?.stop()
    }

    override fun resume() {
        component?.resume()
    }

    override fun pause() {
        component?.pause()
    }

    override fun clear() {
        component?.stop()
    }

    override fun refresh() {}

    override fun preferredScreenOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_FULL_USER

    companion object {
        private const val SAVED_STATE_PLAYING = "SAVED_STATE_PLAYING"
        private const val SAVED_STATE_PREVIOUS_POS = "SAVED_STATE_PREVIOUS_POS"
    }
}
