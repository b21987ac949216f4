/*
 * How far the preview is turned, the payload of a camera view size change.
 */
package com.dalvitro.previewmodule.base;

public enum RotateDegree {
    DEGREE_0,
    DEGREE_90,
    DEGREE_180,
    DEGREE_270
}
