/*
 * Patch status listener that ignores every load callback it gets.
 */
package app.patch;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final
class PatchLoadListener implements PatchLoadStatusListener {
    @Override
    public void onLoad(final int mode, final int code, final String info, int handlePatchVersion) {}
}
