package com.pelretra.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The app's cache directory, ending with a separator so callers can append a file name: the
     * external cache when it is mounted, else the internal one.
     */
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
