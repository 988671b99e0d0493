/*
 * Builds Drawable transitions that cross-fade from the target's previous Drawable. Resources
 * served from the memory cache get the shared no-op transition instead. The nested builder
 * collects a duration and a cross-fade flag, and the factory lazily creates one d_2 with them and
 * reuses it for every later request.
 */
package com.bumptech.glide.request.k;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory for cross-fade transitions with a configurable duration; the created transition is
 * cached and reused.
 */
public class c implements g_2<Drawable> {

    private final int a;
    private final boolean b;
    private d_2 c;

    protected c(int duration, boolean crossFadeEnable) {
        this.a = duration;
        this.b = crossFadeEnable;
    }

    @Override
    public f_2<Drawable> a(DataSource dataSource, boolean isFirstResource) {
        return dataSource == DataSource.MEMORY_CACHE ? e_2.a() : a();
    }

    private f_2<Drawable> a() {
        if (c == null) {
            c = new d_2(a, b);
        }
        return c;
    }

    public static class a {
        /**
         * Default duration, in milliseconds, used by the no-argument builder constructor.
         */
        private static final int c = 300;
        private final int a;
        private boolean b;

        public a() {
            this(c);
        }

        public a a(boolean crossFadeEnabled) {
            this.b = crossFadeEnabled;
            return this;
        }


        public a(int transitionDuration) {
            this.a = transitionDuration;
        }

        public c a() {
            return new c(a, b);
        }


    }

}
