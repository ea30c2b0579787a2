/*
 * A playback bar that manages itself. While the bar is attached, a runnable polls the player on
 * the main thread and re-posts itself, refreshing the controls and, during playback, reporting the
 * position. Taps and seek drags act on the player directly. Each interaction restarts a hide
 * timer, unless forceKeepDisplaying has pinned the bar.
 */
package com.aldenor.orpheodroidui.stop.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldenor.orpheodroidui.R;

import java.util.Locale;

/**
 * The control bar of the media stops, laid in the anchor view given to it: play/pause, a seek bar
 * with the current and total times, the description button and a spinner until the player is
 * prepared. While shown it refreshes itself and reports the position to its progress listener.
 */
public class MediaController extends FrameLayout {

    public interface OnProgressChangedListener {
        void onProgressChanged(long progressMs);
    }

    /**
     * Poll period: four refreshes and progress reports per second.
     */
    private static final long TICK_MS = 250;
    /**
     * The bar hides this long after the last show.
     */
    private static final long HIDE_DELAY_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView playButton;
    private final ImageView descriptionButton;
    private final ProgressBar progressBar;
    private final SeekBar seekBar;
    private final TextView currentTimeTextView;
    private final TextView lengthTextView;

    private android.widget.MediaController.MediaPlayerControl mediaPlayer;
    private ViewGroup anchorView;
    private View.OnClickListener descriptionListener;
    private OnProgressChangedListener onProgressChangedListener;
    /**
     * Nothing here clears this once it is set, so after forceKeepDisplaying the bar never hides.
     */
    private boolean keepDisplaying;

    /**
     * Runs for as long as the view stays attached. Progress is reported only while playing, so a
     * paused player gets refreshed controls but no callbacks.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateStates();
            if (mediaPlayer != null && mediaPlayer.isPlaying() && onProgressChangedListener != null) {
                onProgressChangedListener.onProgressChanged(mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private final Runnable hideLater = this::hide;

    public MediaController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mediacontroller, this, true);
        playButton = findViewById(R.id.mediacontroller_playButton);
        descriptionButton = findViewById(R.id.mediacontroller_descriptionButton);
        progressBar = findViewById(R.id.mediacontroller_progressbar);
        seekBar = findViewById(R.id.mediacontroller_timelineSeekBar);
        currentTimeTextView = findViewById(R.id.mediacontroller_currentTimeTextView);
        lengthTextView = findViewById(R.id.mediacontroller_lengthTextView);

        playButton.setOnClickListener(v -> {
            if (mediaPlayer == null) return;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                // at the end, play starts again from the beginning
                if (mediaPlayer.getDuration() > 0 && mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration()) {
                    // For example, with duration 60000 and position 60000 this seeks to 0 before
                    // starting; a duration of 0 or less never seeks.
                    mediaPlayer.seekTo(0);
                }
                mediaPlayer.start();
            }
            // Refreshes now rather than waiting up to 250 ms for the tick, and restarts the hide
            // timer.
            updateStates();
            show();
        });
        descriptionButton.setOnClickListener(v -> {
            if (descriptionListener != null) descriptionListener.onClick(v);
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // updateStates also moves the bar through setProgress, which calls this with
                // fromUser false; only drags seek the player.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    currentTimeTextView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Hiding is paused while a finger is on the bar, and show reschedules it when the
                // finger lifts.
                handler.removeCallbacks(hideLater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                show();
            }
        });
    }

    public android.widget.MediaController.MediaPlayerControl getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // Refreshes the controls right away instead of at the next tick.
        updateStates();
    }

    public ViewGroup getAnchorView() {
        return anchorView;
    }

    /**
     * Lays this bar in the anchor, full width.
     */
    public void setAnchorView(ViewGroup anchorView) {
        // A view can have only one parent, so the bar is detached first; otherwise addView would
        // throw.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.anchorView = anchorView;
        anchorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDescriptionListener(View.OnClickListener descriptionListener) {
        this.descriptionListener = descriptionListener;
        updateStates();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    public ImageView getPlayButton() {
        return playButton;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Shows the bar; it hides itself after a few seconds unless told to keep displaying.
     */
    public void show() {
        setVisibility(VISIBLE);
        // Cancels a pending hide so repeated calls do not stack; each show gives a full three
        // seconds.
        handler.removeCallbacks(hideLater);
        if (!keepDisplaying) {
            handler.postDelayed(hideLater, HIDE_DELAY_MS);
        }
    }

    public void hide() {
        handler.removeCallbacks(hideLater);
        if (!keepDisplaying) {
            setVisibility(GONE);
        }
    }

    public void forceKeepDisplaying() {
        keepDisplaying = true;
        show();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    /**
     * Refreshes the play/pause icon, the times and the seek bar from the player, and shows the
     * description button only when the stop has a description.
     */
    public void updateStates() {
        // The listener is required. A StopMediaComponent player must also report a description;
        // any other player relies on the listener alone.
        boolean hasDescription = descriptionListener != null
                && (!(mediaPlayer instanceof StopMediaComponent) || ((StopMediaComponent) mediaPlayer).hasDescription());
        descriptionButton.setVisibility(hasDescription ? VISIBLE : GONE);
        // Without a player, only the description button is updated.
        if (mediaPlayer == null) return;
        playButton.setImageResource(mediaPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int duration = mediaPlayer.getDuration();
        int position = mediaPlayer.getCurrentPosition();
        // Max and progress are in milliseconds, the same unit the seek bar listener passes to
        // seekTo.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        currentTimeTextView.setText(formatTime(position));
        lengthTextView.setText(formatTime(duration));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the tick, the pending hide and anything else on this handler, which ends the poll
        // loop; attaching again restarts it.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private static String formatTime(int ms) {
        // Negative times show as 0:00. Minutes do not roll into hours, so 125400 ms gives 2:05 and
        // 3725000 ms gives 62:05.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
