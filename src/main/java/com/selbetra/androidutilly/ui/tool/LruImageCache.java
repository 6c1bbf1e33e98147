/*
 * One shared instance, made lazily under the class lock, backs Volley's ImageLoader: bitmaps are
 * keyed by url, and the least recently used are evicted once their total size passes the limit.
 */
package com.selbetra.androidutilly.ui.tool;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存: one LruCache of bitmaps, sized in bytes to an eighth of the process's memory.
 */
public class LruImageCache implements ImageLoader.ImageCache {
    private static LruImageCache lruImageCache;
    private final LruCache<String, Bitmap> mMemoryCache;

    private LruImageCache() {
        // The limit is in bytes: a maxMemory of 256 MB gives 32 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counting bytes rather than entries is what makes maxSize a byte budget.
                return bitmap.getByteCount();
            }
        };
    }

    public static synchronized LruImageCache instance() {
        if (lruImageCache == null) {
            lruImageCache = new LruImageCache();
        }
        return lruImageCache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }
}
