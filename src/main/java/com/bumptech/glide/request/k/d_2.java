/*
 * Cross-fades the target's current Drawable into the new one by wrapping both in a
 * TransitionDrawable, starting it, and setting it on the target directly.
 */
package com.bumptech.glide.request.k;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A {@link f_2} that animates between two {@link Drawable}s.
 */
public class d_2 implements f_2<Drawable> {

    private final int a;
    private final boolean b;

    public d_2(int duration, boolean crossFadeEnabled) {
        this.a = duration;
        this.b = crossFadeEnabled;
    }

    @Override
    public boolean a(Drawable current, f_2.a adapter) {
        // crossfade
        Drawable previous = adapter.a();
        // A missing previous Drawable becomes transparent, so the two-layer TransitionDrawable can
        // still be built and the new image fades in from nothing.
        if (previous == null) {
            // make sure at least one drawable is not null
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
        transitionDrawable.setCrossFadeEnabled(b);
        transitionDrawable.startTransition(a);
        adapter.a(transitionDrawable);
        // True tells the caller the target already holds the new Drawable and must not set it
        // again.
        return true;
    }
}
