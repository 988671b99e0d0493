/*
 * Glide bitmap transformation that repaints each decoded image with rounded corners of one fixed
 * radius. The constructor turns the dp value into pixels once; transform passes each bitmap to
 * roundBitmap, which paints it through a shader onto a bitmap of the same size. The radius also
 * feeds the disk cache key, equals and hashCode, so Glide caches and reuses results per radius.
 */
package com.pelretra.dabai.localglide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }


    /**
     * outWidth and outHeight are ignored; the output keeps the source bitmap's size.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        return roundBitmap(pool, toTransform);
    }

    /**
     * Uses the system display density, so density 3.0 and dp 4 give a 12-pixel radius.
     */
    public GlideRoundTransform(Context context, int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundBitmap(BitmapPool mBitmapPool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = mBitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Class name followed by the radius text, such as "12.0", so changing the radius gives a
        // new key and earlier cached results are not reused.
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
    }
}
