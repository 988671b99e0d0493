package com.bumptech.glide.request.k;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A factory that uses Bitmaps as they are and hands their transitions on to a Drawable transition
 * factory.
 */
public class b extends a<Bitmap> {
    public b(@NonNull g_2<Drawable> drawableFactory) {
        super(drawableFactory);
    }

    @NonNull
    @Override
    protected Bitmap a(@NonNull Bitmap bitmap) {
        // A Bitmap needs no conversion, so the given instance is returned unchanged.
        return bitmap;
    }
}
