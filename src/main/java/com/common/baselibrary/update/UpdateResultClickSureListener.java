/*
 * Called when the user taps OK on an UpdateResultNoticePop, after the popup has closed.
 */
package com.common.baselibrary.update;

public interface UpdateResultClickSureListener {
    void clickSure();
}
