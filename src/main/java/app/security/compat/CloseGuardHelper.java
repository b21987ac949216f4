/*
 * Static factory that returns a new android.util.CloseGuard on each call.
 */
package app.security.compat;

import android.util.CloseGuard;

public abstract class CloseGuardHelper {
  public static CloseGuard createCloseGuard() {
    return new CloseGuard();
  }
}
