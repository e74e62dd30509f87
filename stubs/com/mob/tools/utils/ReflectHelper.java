/* Stand-in for MobTools (not served): plain Java reflection by class name and field name. */
package com.mob.tools.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectHelper {
    /** Loads the class; its name is the handle for the calls below. */
    public static String importClass(String className) throws Throwable {
        return Class.forName(className).getName();
    }

    public static Object invokeStaticMethod(String className, String methodName, Object... args) throws Throwable {
        for (Method m : Class.forName(className).getMethods()) {
            if (m.getName().equals(methodName) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterTypes().length == args.length) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }

    public static Object getStaticField(String className, String fieldName) throws Throwable {
        return field(Class.forName(className), fieldName).get(null);
    }

    public static Object getInstanceField(Object receiver, String fieldName) throws Throwable {
        return field(receiver.getClass(), fieldName).get(receiver);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
