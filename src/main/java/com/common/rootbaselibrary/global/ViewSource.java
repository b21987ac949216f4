/*
 * Where a preview or edit view takes its data from: the live sensor or a saved file (IJPEG: a thermal
 * picture on the edit screen).
 */
package com.common.rootbaselibrary.global;

public enum ViewSource {
    SENSOR, FILE, IJPEG
}
