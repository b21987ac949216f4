/*
 * Device facts for the video encoder: whether its AVC encoder takes planar I420 frames rather than
 * semi-planar NV12 ones.
 */
package com.common.baselibrary.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

public class OSUtils {

    public static boolean isMediaEncodeNeedI420;

    /** Looks the first AVC encoder up and records whether it needs I420 input. */
    public static boolean mediaEncodeNeedI420() {
        boolean planar = false;
        boolean semiPlanar = false;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    continue;
                }
                for (int format : info.getCapabilitiesForType(type).colorFormats) {
                    planar |= format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                    semiPlanar |= format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                }
                isMediaEncodeNeedI420 = planar && !semiPlanar;
                return isMediaEncodeNeedI420;
            }
        }
        return isMediaEncodeNeedI420;
    }
}
