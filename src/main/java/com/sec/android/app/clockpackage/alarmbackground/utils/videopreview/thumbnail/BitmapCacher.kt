/*
 * Wraps a shared string-keyed LruCache of bitmaps. Lookups and both put methods assert the cache
 * is non-null, while clearing accepts a null cache and logs an IllegalStateException instead of
 * throwing it.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail

import android.graphics.Bitmap
import android.util.Log
import android.util.LruCache

class BitmapCacher(private val lruCache: LruCache<String, Bitmap>?) {
    fun getBitmapFromMemCache(key: String): Bitmap? {
        return lruCache!!.get(key)
    }

    fun addBitmapToMemoryCache(
        key: String,
        bitmap: Bitmap
    ) {
        // Keeps the first bitmap stored under a key; updateBitmapToMemoryCache overwrites instead.
        if (getBitmapFromMemCache(key) == null) {
            lruCache!!.put(key, bitmap)
        }
    }

    fun updateBitmapToMemoryCache(
        key: String,
        bitmap: Bitmap
    ) {
        lruCache!!.put(key, bitmap)
    }

    fun clearBitmapCache() {
        try {
            lruCache?.evictAll()
        } catch (ex: IllegalStateException) {
            Log.e("BitmapCacher", ex.message, ex)
        }
    }
}
