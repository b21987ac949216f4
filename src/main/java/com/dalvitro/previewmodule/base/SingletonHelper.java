/*
 * Keeps one instance per class, made on first request with the class's no-argument constructor.
 * The USB monitor managers are shared this way between the USB monitor service and the firmware
 * upgrade.
 */
package com.dalvitro.previewmodule.base;

import java.util.HashMap;
import java.util.Map;

public final class SingletonHelper {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SingletonHelper() {
    }

    public static synchronized <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, instance);
        }
        return clazz.cast(instance);
    }
}
