/*
 * The hot-patch manager's link to its patch server (a copy of the SDK's internals). The patch server is not
 * had here and no network is used: a query always answers with the SDK's "no new patch" status, thrown as
 * w_2 like every other query outcome that brings no patch.
 */
package hotfix;

import com.taobao.sophix.w_2;

import app.patch.Logger;
import app.patch.PatchStat;

public final class NetworkManager {
    /** The SDK's status code for "the server has no new patch" (the query path only logs it). */
    public static final int CODE_NO_NEW_PATCH = 6;

    /** Asks the server for a patch newer than stat.version; there is none to be had. */
    public void queryPatch(String query, PatchStat stat) throws w_2 {
        Logger.info("NetworkManager", "query start", "query", query, "version", stat.version);
        throw new w_2(CODE_NO_NEW_PATCH, "no new patch");
    }
}
