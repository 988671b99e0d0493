/*
 * Hands out view-animation transitions only for the first resource of a load that did not come
 * from the memory cache; every other case gets the shared no-op transition. The animation comes
 * from a k_2.a factory that either returns one given Animation object or loads one from a resource
 * id. A single k_2 built on that factory is created lazily and reused.
 */
package com.bumptech.glide.request.k;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that produces {@link k_2}s that will run an {@link Animation}.
 *
 * @param <R> The type of resource that the transition will be applied to.
 */
public class h_2<R> implements g_2<R> {
    private final k_2.a a;
    private f_2<R> b;

    public h_2(Animation animation) {
        this(new a(animation));
    }

    public h_2(int animationId) {
        this(new b(animationId));
    }


    h_2(k_2.a animationFactory) {
        this.a = animationFactory;
    }

    @Override
    public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
            return e_2.a();
        }
        if (b == null) {
            b = new k_2<>(a);
        }
        return b;
    }

    /**
     * Loads a new Animation from the resource on every call, using the view's context.
     */
    private static class b implements k_2.a {
        private final int a;

        b(int animationId) {
            this.a = animationId;
        }

        @Override
        public Animation a(Context context) {
            return AnimationUtils.loadAnimation(context, a);
        }
    }

    /**
     * Returns the same Animation instance on every call, so every view it runs on shares it.
     */
    private static class a implements k_2.a {
        private final Animation a;

        a(Animation animation) {
            this.a = animation;
        }

        @Override
        public Animation a(Context context) {
            return a;
        }
    }
}
