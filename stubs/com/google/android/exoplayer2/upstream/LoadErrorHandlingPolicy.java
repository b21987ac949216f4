/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * the retry policy of a load.
 */
package com.google.android.exoplayer2.upstream;

public interface LoadErrorHandlingPolicy {
}
