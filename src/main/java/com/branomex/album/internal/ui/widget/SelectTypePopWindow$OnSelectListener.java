/*
 * Told which media type bits were picked in the type popup.
 */
package com.branomex.album.internal.ui.widget;

public interface SelectTypePopWindow$OnSelectListener {
    void onSelect(int type);
}
