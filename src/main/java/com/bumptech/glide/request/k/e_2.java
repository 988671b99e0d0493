package com.bumptech.glide.request.k;

import com.bumptech.glide.load.DataSource;

/**
 * A transition that performs no work.
 */
public class e_2<R> implements f_2<R> {
    /**
     * One instance serves every resource type because it never touches the resource.
     */
    static final e_2<?> a = new e_2<>();
    private static final g_2<?> b = new e_2.a<>();

    public static <R> f_2<R> a() {
        // This unchecked cast holds because the no-op ignores its argument.
        return (f_2<R>) a;
    }

    public static <R> g_2<R> b() {
        return (g_2<R>) b;
    }

    @Override
    public boolean a(Object current, f_2.a adapter) {
        // False means the caller must set the resource on the target itself.
        return false;
    }

    /**
     * A factory that always returns the shared no-op transition.
     *
     * @param <R> The type of resource that a transition would have been returned for.
     */
    public static class a<R> implements g_2<R> {
        @Override
        public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
            return (f_2<R>) e_2.a;
        }
    }
}
