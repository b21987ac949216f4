/*
 * Adds to the hot-patch code's list of protected classes (loaded before a patch can be, so never patched) the
 * classes nested in the application class, at every depth.
 */
package app.patch;

import java.util.ArrayList;

public abstract class ClassCollector {

    @SuppressWarnings("unchecked")
    public static void collect(ArrayList classes, Class application) {
        for (Class nested : application.getDeclaredClasses()) {
            if (!classes.contains(nested)) {
                classes.add(nested);
            }
            collect(classes, nested);
        }
    }
}
