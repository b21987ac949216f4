/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) stub Application. The subclass that the manifest names
 * stays the process Application and sets the patch manager up in its attachBaseContext; only then, in onCreate,
 * is the app's real Application (the class that @SophixEntry on one of the subclass's nested classes names)
 * created, attached to the same base context and run, so the real app's classes load after the patch manager.
 * The real SDK then swaps the real Application into the framework in the stub's place with hidden-API hooks;
 * this stand-in does not. It forwards to the real Application instead what reaches the process Application:
 * the activity lifecycle events (to the callbacks registered on the real one; the pre/post events are not
 * forwarded) and the component callbacks (configuration, memory).
 */
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        realApplication = createRealApplication();
        try {
            // what the framework does for the process Application: attachBaseContext and the package record
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, getBaseContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot attach " + realApplication.getClass().getName(), e);
        }
        registerActivityLifecycleCallbacks(new LifecycleForwarder(realApplication));
        realApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        realApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        realApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        realApplication.onTrimMemory(level);
    }

    private Application createRealApplication() {
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry entry = nested.getAnnotation(SophixEntry.class);
            if (entry != null) {
                try {
                    return entry.value().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + entry.value().getName(), e);
                }
            }
        }
        throw new IllegalStateException("no @SophixEntry class in " + getClass().getName());
    }

    /** Hands each activity event to the callbacks registered on the real Application (its own list). */
    private static final class LifecycleForwarder implements ActivityLifecycleCallbacks {
        private final ArrayList<ActivityLifecycleCallbacks> registered;

        @SuppressWarnings("unchecked")
        LifecycleForwarder(Application real) {
            try {
                Field list = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                list.setAccessible(true);
                registered = (ArrayList<ActivityLifecycleCallbacks>) list.get(real);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reach the activity callbacks of " + real, e);
            }
        }

        private ActivityLifecycleCallbacks[] callbacks() {
            synchronized (registered) {
                return registered.toArray(new ActivityLifecycleCallbacks[0]);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityDestroyed(activity);
        }
    }
}
