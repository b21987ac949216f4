/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * the track selector a player is built with.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
