/*
 * Builds the class list once, at class load: the running application's class, its superclasses
 * short of Application, whatever ClassCollector adds, and the status listener's class.
 */
package app.patch;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.ArrayList;

public abstract class ProtectedClasses {

    public static final ArrayList protectedClasses;

    static {
        // SophixUtils.application must already be set when this class is first used.
        Class application = SophixUtils.application.getClass();
        ArrayList classes = new ArrayList();

        if (!classes.contains(application)) {
            classes.add(application);
        }

        // Collect every superclass of the application class below Application
        Class base = application.getSuperclass();
        ArrayList bases = new ArrayList();
        bases.add(Application.class);
        // The walk stops before Application, so for App extends Base extends Application the list
        // holds App, then Base.
        while (!bases.contains(base)) {
            if (!classes.contains(base)) {
                classes.add(base);
            }
            base = base.getSuperclass();
        }

        ClassCollector.collect(classes, application);

        PatchLoadStatusListener listener = SophixUtils.loadStatusListener;
        // PatchLoadListener ignores every callback, so its class is left out, while any other
        // listener's class is kept.
        if (listener != null && !(listener instanceof PatchLoadListener)) {
            Class holder = listener.getClass();
            if (!classes.contains(holder)) {
                classes.add(holder);
            }
        }

        protectedClasses = classes;
    }
}
