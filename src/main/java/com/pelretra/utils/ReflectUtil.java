package com.pelretra.utils;

import java.lang.reflect.Field;

public class ReflectUtil {

    private ReflectUtil() {
    }

    /** The declared field of that name, made accessible; null when the class has none. */
    public static Field getField(Class<?> clazz, String name) {
        if (name == null) {
            return null;
        }
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
