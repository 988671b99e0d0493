package com.bumptech.glide.request.k;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A transition that optionally transitions between a current {@link Drawable} and a new resource.
 *
 * @param <R> The type of resource that a transition can be applied to (ie. Bitmap or Drawable).
 */
public interface f_2<R> {

    /**
     * Animates a transition from the current {@link Drawable} in the given target
     * to the given resource and optionally sets the new resource in the given target.
     *
     * @param current The new resource.
     * @param target  The transition target that will transition between the previous Drawable and the new resource.
     * @return True if the transition applied the new {@link Drawable} to the target and the
     * target should not set it directly.
     */
    boolean a(R current, a target);

    /**
     * Implemented by the target. a() returns null while nothing is shown, a(Drawable) replaces
     * what is shown, and getView may return null, which j_2 and k_2 check before animating.
     */
    interface a {

        /**
         * Returns the Drawable currently displayed by the target or null if no
         * Drawable is currently shown.
         */
        @Nullable
        Drawable a();

        /**
         * Sets the current Drawable in the target.
         */
        void a(Drawable drawable);

        /**
         * Returns the target's {@link View}.
         */
        View getView();

    }
}
