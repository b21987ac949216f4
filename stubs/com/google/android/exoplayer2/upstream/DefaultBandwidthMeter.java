/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer-core/-ui are not served here):
 * the bandwidth meter, with its initial estimates table.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.Clock;

import java.util.Collections;
import java.util.Map;

public final class DefaultBandwidthMeter {
    public static final Map<String, int[]> DEFAULT_INITIAL_BITRATE_ESTIMATES = Collections.emptyMap();

    public final SparseArray<Long> initialBitrateEstimates;
    public final int maxWeight;
    public final Clock clock;

    /**
     * The context and the network-type reset flag are dropped, and this stub measures no
     * transfers.
     */
    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrateEstimates, int maxWeight,
                                 Clock clock, boolean resetOnNetworkTypeChange) {
        this.initialBitrateEstimates = initialBitrateEstimates;
        this.maxWeight = maxWeight;
        this.clock = clock;
    }
}
