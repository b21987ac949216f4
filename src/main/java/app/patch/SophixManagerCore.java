/*
 * The hot-patch manager (a copy of the SDK's internals, the part behind its public SophixManager): the app
 * fills in its version, credentials and settings, then initialize() reads the patch version recorded by an
 * earlier patch and marks the manager ready. queryPatch asks the patch server through the NetworkManager and
 * tells the listener the outcome; loadPatch would apply a patch file, which this JVM host cannot do (a patch
 * is dex code loaded into the running process), so it reports a failure. Settings can be written only before
 * initialize; setEnabled(false) turns queries and loads off.
 */
package app.patch;

import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.taobao.sophix.PatchException;

import java.util.concurrent.atomic.AtomicBoolean;

import hotfix.NetworkManager;
import hotfix.SophixCredentials;

public final class SophixManagerCore {
    private static final String TAG = "SophixManager";
    /** The SDK's status code for a failure that has no code of its own. */
    private static final int CODE_FAIL = 31;

    public static final SophixManagerCore instance = new SophixManagerCore();

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public String appVersion;
    public final SophixCredentials credentials = new SophixCredentials();
    public final Config config = new Config();
    public PatchLoadStatusListener loadStatusListener;
    public final NetworkManager networkManager = new NetworkManager();

    /** Settings that the app writes before initialize. */
    public static final class Config {
        public String aesKey;
        public boolean debugEnabled;
        public boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public void initialize() {
        if (initialized.get()) {
            Logger.warn(TAG, "initialize", null, "already initialized");
            return;
        }
        SophixUtils.version = appVersion;
        // -1 when no patch was ever recorded
        SophixUtils.patchVersion = SophixUtils.getPrefInt(SophixUtils.application, -1, "hpatch_version");
        initialized.set(true);
        Logger.info(TAG, "initialize", "app version", appVersion, "patch version", SophixUtils.patchVersion,
                "debug", config.debugEnabled);
    }

    public void queryPatch(PatchLoadStatusListener listener, String query, PatchStat stat) {
        if (!initialized.get() || !config.enabled) {
            Logger.warn(TAG, "queryPatch", null, "sophix not initialized or disabled, abort query patch");
            return;
        }
        Logger.info(TAG, "queryPatch", "stat", stat);
        try {
            networkManager.queryPatch(query, stat);
        } catch (PatchException e) {
            // every outcome that brings no patch, "no new patch" among them, ends here
            Logger.info(TAG, "queryPatch", "code", e.getCode(), "msg", e.getMessage());
            listener.onLoad(0, e.getCode(), e.getMessage(), stat.version);
        }
    }

    public void loadPatch(String path, PatchLoadStatusListener listener) {
        if (!initialized.get() || !config.enabled) {
            Logger.warn(TAG, "loadPatch", null, "sophix not initialized or disabled, abort load patch");
            return;
        }
        Logger.warn(TAG, "loadPatch", null, "path", path, "patches cannot be applied on this host");
        listener.onLoad(0, CODE_FAIL, "patches cannot be applied on this host", SophixUtils.patchVersion);
    }
}
