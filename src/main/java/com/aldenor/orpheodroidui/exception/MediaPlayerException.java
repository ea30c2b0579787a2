package com.aldenor.orpheodroidui.exception;

import android.media.MediaPlayer;

/**
 * An error reported by a MediaPlayer's error listener, with its what and extra codes.
 */
public class MediaPlayerException extends Exception {

    /**
     * The player is not kept; only the what and extra codes reach the message.
     */
    public MediaPlayerException(MediaPlayer mediaPlayer, int what, int extra) {
        super("Media player error " + what + " (extra " + extra + ")");
    }
}
