/*
 * Where a preview or edit view takes its data from: the live sensor or a saved file.
 */
package com.common.rootbaselibrary.global;

public enum ViewSource {
    SENSOR, FILE, IJPEG
}
