package com.pelretra.dabai.video;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.pelretra.dabai.VApplication;
import com.pelretra.utils.MediaCacheUtil;

import java.io.File;

/**
 * Process-wide holder for the one video cache.
 */
public class VideoCacheHolder {

    /** Past this size, the least recently played videos are evicted. */
    private static final long MAX_CACHE_BYTES = 100L * 1024 * 1024;

    private static SimpleCache cache;

    public static SimpleCache getCache() {
        File cacheDir = MediaCacheUtil.getMediaCacheFile(VApplication.getAppContext(), MediaCacheUtil.videoDir);
        // Only the first call's directory is used.
        if (cache == null) {
            cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES));
        }
        return cache;
    }
}
