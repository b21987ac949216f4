/*
 * The hot-patch manager's link to its patch server (a copy of the SDK's internals). The patch server is not
 * had here and no network is used: a query always answers with the SDK's "no new patch" status, thrown as
 * PatchException like every other query outcome that brings no patch.
 */
package hotfix;

import com.taobao.sophix.PatchException;

import app.patch.Logger;
import app.patch.PatchStat;

public final class NetworkManager {
    /** The SDK's status code for "the server has no new patch" (the query path only logs it). */
    public static final int CODE_NO_NEW_PATCH = 6;

    /** Asks the server for a patch newer than stat.version; there is none to be had. */
    public void queryPatch(String query, PatchStat stat) throws PatchException {
        Logger.info("NetworkManager", "query start", "query", query, "version", stat.version);
        throw new PatchException(CODE_NO_NEW_PATCH, "no new patch");
    }
}
