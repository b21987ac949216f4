/*
 * Stand-in for the hot-patch SDK's (Sophix, not served) entry annotation: put on a nested class of the
 * SophixApplication subclass, it names the app's real Application class, which SophixApplication creates and
 * runs.
 */
package com.taobao.sophix;

import android.app.Application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<? extends Application> value();
}
