package com.bumptech.glide.request.k;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * A simple transition that runs an {@link Animation} on the target {@link View}.
 *
 * @param <R> The type of resource that a transition might receive (ie. Bitmap or Drawable). Since
 *            this class never actually accesses the transitioned resource, this type parameter is
 *            useful for avoiding generics checks.
 */
public class k_2<R> implements f_2<R> {
    private final k_2.a a;

    k_2(k_2.a animationFactory) {
        this.a = animationFactory;
    }

    @Override
    public boolean a(R current, f_2.a adapter) {
        View view = adapter.getView();
        // With a null view there is nothing to animate, and the resource is still left for the
        // target to set.
        if (view != null) {
            // Clear any running animation before starting the new one.
            view.clearAnimation();
            // When the factory loads by resource id, each run gets a fresh Animation.
            Animation animation = a.a(view.getContext());
            view.startAnimation(animation);
        }
        // The animation never sets the resource, so the target must set it itself.
        return false;
    }

    interface a {
        Animation a(Context context);
    }
}
