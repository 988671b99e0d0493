/*
 * Abstract accessor that pairs a value class with a name: subclasses must supply the getter a(T),
 * the setter a(T, V) refuses writes unless overridden, and c() returns false by default. The
 * static a(Class, Class, String) builds a d_2 from both classes and the name.
 */
package com.nineoldandroids.util;

public abstract class c<T, V> {
    private final String name;
    private final Class<V> type;

    public abstract V a(T t);

    public static <T, V> c<T, V> a(Class<T> cls, Class<V> cls2, String name) {
        return new d_2<>(cls, cls2, name);
    }

    public c(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }

    public boolean c() {
        return false;
    }

    /**
     * Throws UnsupportedOperationException with the name from a() in its message, so any subclass
     * that accepts writes has to override this method.
     */
    public void a(T object, V v) {
        throw new UnsupportedOperationException("Property " + a() + " is read-only");
    }

    public String a() {
        return this.name;
    }

    public Class<V> b() {
        return type;
    }
}
