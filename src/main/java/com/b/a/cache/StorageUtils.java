/*
 * Helpers for locating the external cache, saving a bitmap as a JPEG into the story cache
 * directory, and checking platform levels against the running SDK.
 */
package com.b.a.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageUtils {

    @SuppressLint("NewApi")
    public static File getDiskCacheDir(Context context) {
        // Before Froyo we need to construct the external cache dir ourselves
        File cacheDir = null;

        // getExternalCacheDir can return null when external storage is unavailable, so callers may
        // get null here.
        if (isFroyoOrLater()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            // Older platforms get the same package cache path built by hand under external
            // storage; this method does not create it.
            final String cacheDirectoryName = "/Android/data/" + context.getPackageName() + "/cache/";
            cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirectoryName);
        }

        return cacheDir;
    }

    public static String saveBitmapToTempFile(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            // A null bitmap is reported as an IOException, so callers handle it the same way as a
            // write failure.
            throw new IOException("no bitmap to save");
        }

        final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        File tempDir = CacheFiles.getCacheFile(context, "story");

        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // Produces names such as temp_<millis>.jpg inside the story directory, which
        // BaseWriteArticleActivity treats as temporary and may delete.
        String fullPath = tempDir.getAbsolutePath() + File.separator + "temp_" + System.currentTimeMillis() + ".jpg";

        OutputStream outStream = null;

        try {
            outStream = new BufferedOutputStream(new FileOutputStream(fullPath), 8 * 1024);

            bitmap.compress(format, 100, outStream);
        } finally {
            if (outStream != null) {
                outStream.close();
            }
        }
        return fullPath;

    }

    @SuppressLint("NewApi")
    public static boolean isStorageRemovable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        } else {
            // Platforms before Gingerbread are assumed to have removable storage.
            return true;
        }
    }

    public static boolean isFroyoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}
