package com.bumptech.glide.request.k;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that produces a {@link j_2} using the given view animator.
 *
 * @param <R> The type of resource that the transition will be applied to.
 */
public class i_2<R> implements g_2<R> {
    private final j_2.a a;
    private j_2<R> b;

    public i_2(j_2.a animator) {
        this.a = animator;
    }

    @Override
    public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
        // Same rule as h_2: cache hits and resources after the first skip the animator.
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
            return e_2.a();
        }
        // Built on first use and reused; j_2 holds nothing but the animator.
        if (b == null) {
            b = new j_2<>(a);
        }
        return b;
    }
}
