package com.aldenor.orpheodroidui.stop.player.controller;

import android.view.SurfaceView;

/**
 * The player chosen when {@code R.bool.player_use_new_media_player} is set. No ExoPlayer is used
 * here: it is the same player as {@link MediaPlayerController}.
 */
public class ExoMediaPlayerController extends MediaPlayerController {

    /**
     * Same surface handling as MediaPlayerController; a null view gives audio only.
     */
    public ExoMediaPlayerController(SurfaceView surfaceView) {
        super(surfaceView);
    }
}
