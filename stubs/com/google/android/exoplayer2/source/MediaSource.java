/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * a source of media a player is prepared with.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
