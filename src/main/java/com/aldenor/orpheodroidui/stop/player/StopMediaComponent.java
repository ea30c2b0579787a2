package com.aldenor.orpheodroidui.stop.player;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence;
import com.aldenor.orpheodroidui.stop.StopFragment;
import com.aldenor.orpheodroidui.stop.player.controller.IMediaPlayerController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The player part of a media stop: a control bar ({@link MediaController}) laid in the stop's view
 * and a player ({@link IMediaPlayerController}) built once the stop's media is downloaded. The
 * control bar drives the player through this component.
 */
public abstract class StopMediaComponent implements android.widget.MediaController.MediaPlayerControl,
        IMediaPlayerController.OnPreparedListener, IMediaPlayerController.OnCompletionListener,
        MediaController.OnProgressChangedListener {

    protected static final Logger LOG = LoggerFactory.getLogger(StopMediaComponent.class);

    protected final IDataPersistence dataPersistence;
    public String mDescription;
    public MediaController mediaController;
    public IMediaPlayerController mediaPlayerController;
    public StopFragment stopFragment;

    /**
     * The download may end on any thread; this posts its result to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaController.OnProgressChangedListener progressChangedListener;
    /**
     * Whether the last pause() stopped a playing player; resume() reads it.
     */
    private boolean pausedWhilePlaying;

    public StopMediaComponent(IDataPersistence dataPersistence) {
        this.dataPersistence = dataPersistence;
    }

    /**
     * Lays the control bar in the anchor, then downloads the media; the player is built on the
     * main thread once the media is there.
     */
    public void init(StopFragment fragment, ViewGroup anchorView) {
        stopFragment = fragment;
        initMediaController(anchorView, fragment);
        downloadAsset(() -> {
            // onDownloaded may run on another thread; the player is built on the main thread,
            // after the control bar exists.
            mainHandler.post(this::initMediaPlayerController);
            return Unit.INSTANCE;
        });
    }

    public abstract void initMediaController(ViewGroup anchorView, StopFragment stopFragment);

    public abstract void initMediaPlayerController();

    /**
     * Downloads the stop's media, then calls onDownloaded.
     */
    public abstract void downloadAsset(Function0<Unit> onDownloaded);

    public boolean hasDescription() {
        // A null, empty or blank description counts as none.
        return mDescription != null && !mDescription.trim().isEmpty();
    }

    public void showMediaController() {
        if (mediaController != null) mediaController.show();
    }

    public void switchControlsVisibility() {
        if (mediaController == null) return;
        if (mediaController.getVisibility() == android.view.View.VISIBLE) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    /**
     * Keeps the playback in step with the screen: a player prepared after its stop left the screen
     * is paused.
     */
    public void checkSync() {
        // Pauses only when the stop is not resumed; the bar is refreshed either way.
        if (stopFragment != null && !stopFragment.isResumed()) {
            pause();
        }
        if (mediaController != null) mediaController.updateStates();
    }

    public void setProgressChangedListener(MediaController.OnProgressChangedListener listener) {
        progressChangedListener = listener;
    }

    @Override
    public void onProgressChanged(long progressMs) {
        if (progressChangedListener != null) progressChangedListener.onProgressChanged(progressMs);
    }

    @Override
    public void onMediaCompletion() {
        if (mediaController != null) mediaController.updateStates();
    }

    /**
     * Connects the control bar to this component while the stop is shown.
     */
    public void attach() {
        // The bar reads position and state through this component, so a missing player shows as 0
        // and not playing.
        if (mediaController != null) mediaController.setMediaPlayer(this);
    }

    public void detach() {
        // Unhooked when the screen stops, so the bar no longer drives this component.
        if (mediaController != null) mediaController.setMediaPlayer(null);
    }

    /**
     * Releases the player.
     */
    public void stop() {
        if (mediaPlayerController != null) {
            mediaPlayerController.release();
            // Cleared so later calls are no-ops and the player is never released twice.
            mediaPlayerController = null;
        }
    }

    /**
     * Plays again after {@link #pause()} if it was playing then.
     */
    public void resume() {
        if (pausedWhilePlaying) start();
    }

    @Override
    public void start() {
        pausedWhilePlaying = false;
        if (mediaPlayerController != null) mediaPlayerController.start();
        if (mediaController != null) mediaController.updateStates();
    }

    @Override
    public void pause() {
        // Read before pausing, since isPlaying() is false afterwards; a second pause() sets it
        // false, so resume() then does nothing.
        pausedWhilePlaying = isPlaying();
        if (mediaPlayerController != null) mediaPlayerController.pause();
        if (mediaController != null) mediaController.updateStates();
    }

    @Override
    public int getDuration() {
        // The bar takes int milliseconds; 0 while no player exists.
        return mediaPlayerController == null ? 0 : (int) mediaPlayerController.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayerController == null ? 0 : (int) mediaPlayerController.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayerController != null) mediaPlayerController.seekTo(pos);
        if (mediaController != null) mediaController.updateStates();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayerController != null && mediaPlayerController.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Reports the whole media as buffered.
        return 100;
    }

    @Override
    public boolean canPause() {
        // Pause and both seeks are always offered to the bar.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayerController == null ? 0 : mediaPlayerController.getAudioSessionId();
    }
}
