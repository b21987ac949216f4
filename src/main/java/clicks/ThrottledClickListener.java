/*
 * Base of click listeners that ignore a click arriving sooner than interval ms after the last one
 * they let through. Subclasses handle clicks in onClick; throttle() tells whether this one counts.
 */
package clicks;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long interval;
    private long lastClickTime;

    public ThrottledClickListener() {
        this(500L);
    }

    public ThrottledClickListener(long interval) {
        this.interval = interval;
    }

    /** True when the click comes at least interval ms after the last one let through. */
    public final boolean throttle() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
