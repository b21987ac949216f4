/*
 * The answer of UpdateCheckVersionPop: isConfirm is true when the user chose to update now;
 * isGuide is true when, on a refusal, the user should be told where the update can be done later.
 */
package com.common.baselibrary.update;

public interface UpdateSelectCallBack {
    void selectUpdateResult(boolean isConfirm, boolean isGuide);
}
