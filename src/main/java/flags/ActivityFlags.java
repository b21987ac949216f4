/*
 * Whether a cancelled system delete request still reloads the album grid.
 */
package flags;

public final class ActivityFlags {
    public static boolean allowCancel;

    private ActivityFlags() {
    }
}
