/*
 * State of a wheel-style scroller driven by flings: the scroller, the last Y it reported and the
 * handler whose message 0 steps the scroll (MultiModeGestureListener mode 2 starts it).
 */
package scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Scroller;

public class ScrollController {
    public int lastY;
    public final Scroller scroller;
    public final Handler handler;

    public ScrollController(Context context, Handler.Callback callback) {
        scroller = new Scroller(context);
        handler = new Handler(Looper.getMainLooper(), callback);
    }
}
