/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * the default retry policy.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {
}
