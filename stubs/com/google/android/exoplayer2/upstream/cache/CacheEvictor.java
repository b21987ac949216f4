/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * the eviction rule of a cache.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
