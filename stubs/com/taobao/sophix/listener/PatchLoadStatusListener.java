/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) patch status listener: told the outcome of each patch
 * query or load as a mode, a status code, a message and the patch version it concerns.
 */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
