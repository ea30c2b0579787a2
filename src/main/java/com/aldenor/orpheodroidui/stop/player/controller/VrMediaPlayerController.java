/*
 * Data sources are only stored until prepare, and playback, seek and position calls go straight to
 * the view with no prepared check. The click and completion listeners are read when each event
 * comes, so setting them after prepare still takes effect, and release detaches the event listener
 * before shutting the view down.
 */
package com.aldenor.orpheodroidui.stop.player.controller;

import android.net.Uri;
import android.view.View;

import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;

import java.io.File;
import java.util.Locale;

/**
 * Plays a 360 video in a {@link VrVideoView}: the view loads it on prepare and reports load,
 * taps and the end through its event listener. It shows no subtitles and has one audio track.
 */
public class VrMediaPlayerController implements IMediaPlayerController {

    private final VrVideoView vrVideoView;
    /**
     * One options object shared by both IMediaPlayerController setDataSource overloads, as the
     * Options constructor builds it.
     */
    private final VrVideoView.Options defaultOptions = new VrVideoView.Options();
    private Uri uri;
    private VrVideoView.Options options;
    private OnCompletionListener completionListener;
    private View.OnClickListener clickListener;

    public VrMediaPlayerController(VrVideoView vrVideoView) {
        this.vrVideoView = vrVideoView;
    }

    public void setDataSource(Uri uri, VrVideoView.Options options) {
        this.uri = uri;
        this.options = options;
    }

    @Override
    public void setDataSource(File file, File subtitles) {
        // The subtitles file is ignored here and in the String overload.
        setDataSource(Uri.fromFile(file), defaultOptions);
    }

    @Override
    public void setDataSource(String uri, File subtitles) {
        setDataSource(Uri.parse(uri), defaultOptions);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void prepare(OnPreparedListener listener) {
        // Each prepare replaces the view's event listener, so only the latest prepare callback is
        // called.
        vrVideoView.setEventListener(new VrVideoEventListener() {
            @Override
            public void onLoadSuccess() {
                listener.onMediaPlayerPrepared();
            }

            @Override
            public void onClick() {
                // The view itself is passed as the clicked view.
                if (clickListener != null) clickListener.onClick(vrVideoView);
            }

            @Override
            public void onCompletion() {
                if (completionListener != null) completionListener.onMediaCompletion();
            }
        });
        vrVideoView.loadVideo(uri, options);
    }

    @Override
    public void start() {
        vrVideoView.playVideo();
    }

    @Override
    public void pause() {
        vrVideoView.pauseVideo();
    }

    @Override
    public void seekTo(long position) {
        vrVideoView.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return vrVideoView.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return vrVideoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return vrVideoView.getDuration();
    }

    @Override
    public int getAudioSessionId() {
        // No audio session is exposed; 0 is also what StopMediaComponent reports when it has no
        // player.
        return 0;
    }

    @Override
    public void release() {
        // Removed first so the view's callbacks stop reaching the prepare, click and completion
        // listeners.
        vrVideoView.setEventListener(null);
        vrVideoView.shutdown();
    }

    @Override
    public void selectTrack(Locale locale) {
    }

    @Override
    public void setSubtitlesListener(SubtitlesListener listener) {
    }

    @Override
    public void setOnVideoSizeChanged(VideoSizeChangedListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }
}
