/*
 * Rewinds the preview player when playback ends, leaving it paused at the start instead of at the
 * last position.
 */
package com.branomex.album.internal.ui;

import com.google.android.exoplayer2.Player;

public final class PreviewPlayerEventListener implements Player.EventListener {

    public final PreviewItemFragment fragment;

    public PreviewPlayerEventListener(PreviewItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 4 is Player.STATE_ENDED; clearing playWhenReady after the seek keeps the video from
        // playing again on its own.
        if (Player.STATE_ENDED == playbackState) {
            this.fragment.player.seekTo(0L);
            this.fragment.player.setPlayWhenReady(false);
        }
    }
}
