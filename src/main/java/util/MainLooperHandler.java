/*
 * Handler on the looper it is given; kind tells the owner (1: the preview host, which posts its
 * delayed runnables to it).
 */
package util;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHandler extends Handler {

    public final int kind;

    public MainLooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
