// Stand-in for Google VR's 360 video widget (not served, and it renders through native code): it
// plays nothing, but keeps the loaded URI and options, the position, the duration and the play
// state, and calls its listener as a player would. Called members only.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Playback time is counted on the uptime clock instead of being decoded: the position is the
 * stored one plus the time since play began, capped at the duration, and a delayed main-thread
 * task stands in for the end of the video.
 */
public class VrVideoView extends FrameLayout {

    public static class Options {
        public static final int FORMAT_DEFAULT = 1;
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;

        public int inputFormat = FORMAT_DEFAULT;
        public int inputType = TYPE_MONO;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VrVideoEventListener eventListener;
    private Uri uri;
    private Options options;
    private long duration;
    private long position;
    private long playingSince = -1;

    public VrVideoView(Context context) {
        this(context, null);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(VrVideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Keeps the video and reads its duration, then reports the load on the main thread.
     */
    public void loadVideo(Uri uri, Options options) {
        this.uri = uri;
        this.options = options;
        position = 0;
        playingSince = -1;
        duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Only a local file path gives a duration; for other URIs it stays 0, and then no
            // completion is reported.
            retriever.setDataSource(uri.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) duration = Long.parseLong(value);
        } catch (RuntimeException e) {
            // unknown duration
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        handler.post(() -> {
            if (eventListener != null) eventListener.onLoadSuccess();
        });
    }

    public Uri getLoadedUri() {
        return uri;
    }

    public Options getLoadedOptions() {
        return options;
    }

    public void playVideo() {
        if (playingSince < 0) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public void pauseVideo() {
        position = getCurrentPosition();
        playingSince = -1;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playingSince >= 0;
    }

    public void seekTo(long positionMs) {
        position = duration > 0 ? Math.min(positionMs, duration) : positionMs;
        if (playingSince >= 0) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        long current = position;
        if (playingSince >= 0) current += SystemClock.uptimeMillis() - playingSince;
        return duration > 0 ? Math.min(current, duration) : current;
    }

    public void shutdown() {
        handler.removeCallbacksAndMessages(null);
        playingSince = -1;
        uri = null;
    }

    private void scheduleCompletion() {
        handler.removeCallbacksAndMessages(null);
        if (duration <= 0) return;
        handler.postDelayed(() -> {
            position = duration;
            playingSince = -1;
            if (eventListener != null) eventListener.onCompletion();
        }, Math.max(0, duration - position));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && eventListener != null) {
            eventListener.onClick();
        }
        return true;
    }
}
