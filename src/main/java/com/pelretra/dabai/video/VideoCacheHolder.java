package com.pelretra.dabai.video;

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.pelretra.dabai.VApplication;
import com.pelretra.utils.MediaCacheUtil;

import java.io.File;

/**
 * Process-wide holder for the one video cache.
 */
public class VideoCacheHolder {

    private static SimpleCache cache;

    public static SimpleCache getCache() {
        File cacheDir = MediaCacheUtil.getMediaCacheFile(VApplication.getAppContext(), MediaCacheUtil.videoDir);
        // Only the first call's directory is used. With NoOpCacheEvictor, nothing is ever evicted,
        // so the cache keeps growing.
        if (cache == null) {
            cache = new SimpleCache(cacheDir, new NoOpCacheEvictor());
        }
        return cache;
    }
}
