/*
 * Opens one shared disk LRU cache in an http_cache folder under the app's cache directory and
 * keeps it in a static field; initCache is the only code that sets it, and on failure it only
 * logs.
 */
package com.belritix.wxb.model;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class HttpCache {


    private static final String TAG = HttpCache.class.getSimpleName();
    private static com.jakewharton.disklrucache.DiskLruCache cache;

    protected HttpCache() {
    }

    public static void initCache(Context ctx) {
        try {
            File baseDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(ctx);
            // The open call uses app version 1, one value per entry and a size limit of 20 * 1024
            // * 1024 = 20,971,520 bytes; dir.mkdir() runs only when the folder does not yet exist.
            File dir = new File(baseDir, "http_cache");
            // falls back to the base cache directory if the sub directory can't be created
            cache = com.jakewharton.disklrucache.DiskLruCache.open(dir.exists() || dir.mkdir() ? dir : baseDir, 1, 1, 20 * 1024 * 1024L);
        } catch (IOException e) {
            // On IOException the field keeps its earlier value, which is null if no open has
            // succeeded.
            Log.e(TAG, e.toString());
        }
    }

}
