/*
 * The home page's Runnable; kind picks the task. Kind 1: on the UI thread, hand a camera connection
 * change to the home page's dispatchConnectState.
 */
package homepage;

import com.dalvitro.p2plus.home.HomePageActivity;

public final class ConnectStateRunnable implements Runnable {

    public final Object target;
    public final boolean connect;
    public final int kind;

    public ConnectStateRunnable(Object target, boolean connect, int kind) {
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
