/*
 * Static checks on Conscrypt: one reads whether it is supported, the other whether the library
 * version is 2.1 or newer.
 */
package app.security.compat;

import org.conscrypt.Conscrypt;

public abstract class ConscryptHelper {

  public static boolean isConscryptPreferred() {
    return Conscrypt.isAvailable();
  }

  /**
   * A null version gives false. Otherwise versions are compared major, then minor, so 2.0.x is
   * false while 2.1.0 and 3.0.0 are true.
   */
  public static boolean isConscryptAtLeast2_1() {
      Conscrypt.Version version = Conscrypt.version();
      if (version == null) {
        return false;
      }
      if (version.major() != 2) {
        return version.major() > 2;
      }
      if (version.minor() != 1) {
        return version.minor() > 1;
      }
      return version.patch() >= 0;
  }
}
