package com.aldenor.orpheodroidui.stop.player.controller;

import java.io.File;
import java.util.Locale;

/**
 * A media player as the media stops drive it: a local file or a stream, with optional SRT
 * subtitles, prepared asynchronously.
 */
public interface IMediaPlayerController {

    interface OnPreparedListener {
        void onMediaPlayerPrepared();
    }

    /**
     * Called when playback reaches the end of the media.
     */
    interface OnCompletionListener {
        void onMediaCompletion();
    }

    interface SubtitlesListener {
        /**
         * @param text the subtitle line to show, or null when none is shown
         */
        void onSubtitlesChanged(String text);
    }

    interface VideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * subtitles may be null; players without subtitle support ignore it.
     */
    void setDataSource(File file, File subtitles);

    void setDataSource(String uri, File subtitles);

    /**
     * Prepares the source; the listener is called once it can play.
     */
    void prepare(OnPreparedListener listener);

    void start();

    void pause();

    /**
     * Positions and durations are in milliseconds.
     */
    void seekTo(long position);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    /**
     * 0 when the player has no audio session to report.
     */
    int getAudioSessionId();

    void release();

    /**
     * Selects the audio track of this language, when the source has one.
     *
     * @throws java.util.MissingResourceException when the locale has no ISO 639-2 code
     */
    void selectTrack(Locale locale);

    /**
     * Players without subtitles ignore the listener.
     */
    void setSubtitlesListener(SubtitlesListener listener);

    void setOnVideoSizeChanged(VideoSizeChangedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);
}
