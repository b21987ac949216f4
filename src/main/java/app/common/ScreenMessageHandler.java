/*
 * A message handler; kind picks the screen it serves. Kind 3, the home page: what 1002 (the Start
 * button) opens the preview host HomeActivity, marked with WHERE_FROM so that it does not finish
 * itself, and what 1003 applies a delayed P2 connection state (obj, a Boolean) through
 * setConnectState. Kind 2, the album preview in key-control mode: 1000 puts the focus on the side
 * menu's delete button.
 */
package app.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.branomex.album.internal.ui.BasePreviewActivity;
import com.common.baselibrary.global.PluginType;
import com.dalvitro.p2plus.home.HomePageActivity;

public final class ScreenMessageHandler extends Handler {

    /** The preview host, started by class name so that this handler does not depend on it. */
    public static final String HOME_ACTIVITY = "com.dalvitro.p2plus.home.HomeActivity";

    public final Object owner;
    public final int kind;

    public ScreenMessageHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (kind) {
            case 3:
                handleHomePage((HomePageActivity) owner, msg);
                break;
            case 2:
                if (msg.what == 1000) {
                    ((BasePreviewActivity) owner).tempDeleteButton.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    private static void handleHomePage(HomePageActivity activity, Message msg) {
        if (msg.what == 1002) {
            LogUtils.d("start the preview host HomeActivity");
            Intent intent = new Intent();
            intent.setClassName(activity, HOME_ACTIVITY);
            intent.putExtra("WHERE_FROM", "HomePageActivity");
            activity.startActivity(intent);
        } else if (msg.what == 1003) {
            activity.setConnectState((Boolean) msg.obj, PluginType.P2);
        }
    }
}
