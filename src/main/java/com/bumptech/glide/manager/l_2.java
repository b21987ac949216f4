/*
 * The app's own Runnable that the release build merged under this library package; kind picks the
 * task. Kind 1: on the UI thread, hand a camera connection change to the home page's
 * dispatchConnectState.
 */
package com.bumptech.glide.manager;

import com.dalvitro.p2plus.home.HomePageActivity;

public final class l_2 implements Runnable {

    public final Object target;
    public final boolean connect;
    public final int kind;

    public l_2(Object target, boolean connect, int kind) {
        this.target = target;
        this.connect = connect;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((HomePageActivity) target).dispatchConnectState(connect);
                break;
            default:
                break;
        }
    }
}
