/*
 * Reflection helper of the hot-patch code: finds a method declared on a class or on one of its superclasses,
 * hidden or not, and makes it callable.
 */
package app.patch;

import java.lang.reflect.Method;

public abstract class ReflectUtils {

    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name + " not found in " + clazz);
    }
}
