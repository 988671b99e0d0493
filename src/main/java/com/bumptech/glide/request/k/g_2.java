package com.bumptech.glide.request.k;

import com.bumptech.glide.load.DataSource;

/**
 * A factory interface to avoid creating a new transition instance for every request that starts.
 *
 * @param <R> The type of resource that the transition will be applied to (ie. Bitmap or Drawable).
 */
public interface g_2<R> {
    /**
     * Called for each request; implementations may return a cached or shared instance.
     */
    f_2<R> a(DataSource dataSource, boolean isFirstResource);
}
