/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * the container parsers of a progressive source.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
