package com.bumptech.glide.request.k;

import android.view.View;

/**
 * A simple transition that applies the given view animator to a View.
 *
 * @param <R> The type of resource that a transition can be applied to (ie. Bitmap or Drawable).
 */
public class j_2<R> implements f_2<R> {
    private final j_2.a a;

    public j_2(j_2.a animator) {
        this.a = animator;
    }

    @Override
    public boolean a(R current, f_2.a target) {
        // A target without a view gets no animation.
        if (target.getView() != null) {
            a.a(target.getView());
        }
        // False because the animator only moves the view; the target still sets the resource.
        return false;
    }

    public interface a {
        void a(View target);
    }
}
