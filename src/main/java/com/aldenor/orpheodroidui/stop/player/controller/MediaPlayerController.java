/*
 * Wraps one MediaPlayer: setDataSource loads the SRT cues, prepare starts asynchronous
 * preparation, and its callback marks the player prepared, applies any pending audio language and
 * starts a main-thread tick that pushes the current cue to the subtitles listener. Until that
 * callback, and again after release, start, pause and seekTo do nothing, while isPlaying, the
 * position and the duration read false or 0.
 */
package com.aldenor.orpheodroidui.stop.player.controller;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a file or a stream with {@link MediaPlayer}, on the surface of a SurfaceView when one is
 * given, and reports the line of its SRT subtitles that matches the position.
 */
public class MediaPlayerController implements IMediaPlayerController {

    private static final String TAG = "MediaPlayerController";
    /**
     * Cues are checked every 100 ms, so a line can appear or clear up to that late.
     */
    private static final long SUBTITLES_TICK_MS = 100;
    /**
     * Groups 1 to 4 are the start and 5 to 8 the end, each as hours, minutes, seconds and
     * milliseconds.
     */
    private static final Pattern SRT_TIMES = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parallel lists: index i holds cue i's {start, end} in ms and its text, in file order.
     */
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();
    private SubtitlesListener subtitlesListener;
    /**
     * Last text passed to the listener, null for none, so only changes are reported.
     */
    private String shownSubtitle;
    private Locale trackLocale;
    /**
     * Guards the MediaPlayer calls that need a prepared player; set in the prepared callback and
     * cleared by release.
     */
    private boolean prepared;

    private final Runnable subtitlesTick = new Runnable() {
        @Override
        public void run() {
            showSubtitleAt(getCurrentPosition());
            handler.postDelayed(this, SUBTITLES_TICK_MS);
        }
    };

    public MediaPlayerController(SurfaceView surfaceView) {
        if (surfaceView == null) return;
        SurfaceHolder holder = surfaceView.getHolder();
        // The callback below reports only surfaces created later, so a surface that already exists
        // is attached now.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                mediaPlayer.setDisplay(null);
            }
        });
    }

    @Override
    public void setDataSource(File file, File subtitles) {
        setDataSource(file.getAbsolutePath(), subtitles);
    }

    @Override
    public void setDataSource(String uri, File subtitles) {
        try {
            mediaPlayer.setDataSource(uri);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
        }
        // Cues from an earlier source are dropped first, so a call with null subtitles leaves
        // none.
        cueTimes.clear();
        cueTexts.clear();
        if (subtitles != null) {
            readSubtitles(subtitles);
        }
    }

    @Override
    public void prepare(OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(mp -> {
            // Set first so the track choice and whatever the caller does in onMediaPlayerPrepared,
            // such as start or seekTo, are not ignored.
            prepared = true;
            if (trackLocale != null) selectAudioTrack(trackLocale);
            // The tick runs only when the source has cues; with none the subtitles listener is
            // never called.
            if (!cueTimes.isEmpty()) handler.post(subtitlesTick);
            listener.onMediaPlayerPrepared();
        });
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        if (prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        if (prepared) mediaPlayer.seekTo((int) position);
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public void release() {
        // The tick is removed first so it stops reading a released player; clearing prepared turns
        // start, pause, seekTo and the guarded getters back into no-ops or zeros.
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        mediaPlayer.release();
    }

    @Override
    public void selectTrack(Locale locale) {
        // Throws MissingResourceException for a language with no ISO 639-2 code.
        locale.getISO3Language();
        trackLocale = locale;
        if (prepared) selectAudioTrack(locale);
    }

    @Override
    public void setSubtitlesListener(SubtitlesListener listener) {
        subtitlesListener = listener;
    }

    @Override
    public void setOnVideoSizeChanged(VideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(width, height));
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onMediaCompletion());
    }

    private void selectAudioTrack(Locale locale) {
        // Track languages are compared as ISO 639-2 codes, for example "fra" for Locale.FRENCH;
        // the first matching audio track is selected, and with no match the current track stays.
        String language = locale.getISO3Language();
        try {
            MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO
                        && language.equals(tracks[i].getLanguage())) {
                    mediaPlayer.selectTrack(i);
                    return;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no track information", e);
        }
    }

    /**
     * Reads the SRT blocks: a number, "start --> end" times, then the text lines.
     */
    private void readSubtitles(File subtitles) {
        try {
            // Stripping "\r" lets files with CRLF line ends split the same as LF ones; blocks are
            // separated by a blank line, which may hold spaces.
            String content = new String(Files.readAllBytes(subtitles.toPath()), StandardCharsets.UTF_8);
            for (String block : content.replace("\r", "").split("\n\\s*\n")) {
                Matcher times = SRT_TIMES.matcher(block);
                // A block with no time line is skipped; the cue number is never read, since find
                // searches the whole block.
                if (!times.find()) continue;
                cueTimes.add(new long[]{toMs(times, 1), toMs(times, 5)});
                cueTexts.add(block.substring(times.end()).trim());
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + subtitles, e);
        }
    }

    private static long toMs(Matcher m, int group) {
        // Example: "00:01:02,500" gives ((0×60+1)×60+2)×1000+500 = 62500 ms.
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    private void showSubtitleAt(long position) {
        String text = null;
        // The first cue in file order that covers the position wins; the end is exclusive, so for
        // a cue 62500 to 65000 position 65000 shows nothing.
        for (int i = 0; i < cueTimes.size(); i++) {
            if (position >= cueTimes.get(i)[0] && position < cueTimes.get(i)[1]) {
                text = cueTexts.get(i);
                break;
            }
        }
        if (subtitlesListener != null && (text == null ? shownSubtitle != null : !text.equals(shownSubtitle))) {
            subtitlesListener.onSubtitlesChanged(text);
        }
        shownSubtitle = text;
    }
}
