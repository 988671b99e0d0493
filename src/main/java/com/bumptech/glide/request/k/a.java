package com.bumptech.glide.request.k;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * An abstract factory to fall back from transitioning Bitmaps to transitioning Drawables so that
 * subclasses only need to convert from a given resource type to a Bitmap to have access to both
 * Bitmap and Drawable transitions.
 *
 * @param <R> The type of resource that should be converted to a Bitmap backed Drawable.
 */
public abstract class a<R> implements g_2<R> {
    /**
     * The Drawable factory that every converted resource's transition is delegated to.
     */
    private final g_2<Drawable> a;

    public a(g_2<Drawable> drawableFactory) {
        this.a = drawableFactory;
    }

    /**
     * Returns a transition that transforms the target's current Drawable to a new Drawable backed
     * by a BitmapDrawable containing the bitmap returned by {@link #a(Object)}.
     */
    @Override
    public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
        // The Drawable factory picks the transition from the data source and first-resource flag,
        // so this class adds no selection rule of its own.
        f_2<Drawable> drawableTransition = a.a(dataSource, isFirstResource);
        return new a_2(drawableTransition);
    }

    /**
     * Returns a non-null Bitmap for the given resource.
     *
     * @param toConvert The resource to convert.
     */
    protected abstract Bitmap a(R toConvert);

    /**
     * A transition that forwards a transition for Drawables to the target.
     */
    private final class a_2 implements f_2<R> {
        private final f_2<Drawable> a;

        a_2(f_2<Drawable> drawableTransition) {
            this.a = drawableTransition;
        }

        /**
         * Converts the given resource to a Bitmap backed Drawable and forwards a
         * corresponding Drawable transition to the target.
         */
        @Override
        public boolean a(R current, f_2.a adapter) {
            Resources resources = adapter.getView().getResources();
            // Conversion waits until the transition runs and uses the view's Resources, so the
            // BitmapDrawable takes that display's density.
            Drawable toConvert = new BitmapDrawable(resources, com.bumptech.glide.request.k.a.this.a(current));

            // The result comes straight from the Drawable transition, so true means the target
            // must not set the resource itself.
            return a.a(toConvert, adapter);
        }
    }
}
