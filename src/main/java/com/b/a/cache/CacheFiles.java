/*
 * Builds the path for a named cache file, preferring the external disk cache directory and
 * otherwise using the app's internal cache directory.
 */
package com.b.a.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;

public class CacheFiles {
    private static final FilenameFilter cacheFilter = new CacheFileFilter();
    
    public static File getCacheFile(Context context, String uniqueName) {
        File cacheDir = null;
        
        // External storage counts only when mounted and not removable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !StorageUtils.isStorageRemovable()) {
            cacheDir = StorageUtils.getDiskCacheDir(context);
        }
        
        // This also covers a null result from getDiskCacheDir.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        String basePath = cacheDir.getAbsolutePath();
        
        // The file is only named here; nothing is created on disk.
        return new File(basePath + File.separator + uniqueName);
    }
}
