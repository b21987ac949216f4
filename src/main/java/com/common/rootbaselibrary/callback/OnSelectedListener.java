/*
 * Told of a choice made in a picker (the edit screen's brush colour, as a colour string).
 */
package com.common.rootbaselibrary.callback;

public interface OnSelectedListener {
    void onSelected(Object value);
}
