package com.pelretra.utils;

import android.content.Context;

import java.io.File;

public class MediaCacheUtil {

    /** Sub-directory of the app cache that holds the played videos. */
    public static final String videoDir = "video";

    private MediaCacheUtil() {
    }

    /** The directory dirName under the app's cache directory, created when missing. */
    public static File getMediaCacheFile(Context context, String dirName) {
        File dir = new File(StorageUtils.getCacheDirPath(context), dirName);
        dir.mkdirs();
        return dir;
    }
}
