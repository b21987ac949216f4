/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * the view a player renders into; it shows the play state as text.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final TextView stateText;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike ExoPlayer's view, no video output or controls are attached to the player, and an
     * earlier player keeps the listener added to it.
     */
    public void setPlayer(Player player) {
        this.player = player;
        if (player != null) {
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    stateText.setText(playWhenReady && playbackState == Player.STATE_READY ? "\u25B6" : "\u275A\u275A");
                }
            });
        }
    }

    public Player getPlayer() {
        return player;
    }
}
