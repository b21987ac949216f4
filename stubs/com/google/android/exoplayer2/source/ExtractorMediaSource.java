/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * a progressive media source for one uri.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class ExtractorMediaSource implements MediaSource {
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;

    /**
     * The extractors factory and load error policy are dropped here, while ExoPlayer's source
     * parses and retries with them.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
