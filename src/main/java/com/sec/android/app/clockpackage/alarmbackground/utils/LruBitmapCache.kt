/*
 * Keeps one process-wide LRU cache of bitmaps keyed by string, built when the object is first
 * accessed.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import android.graphics.Bitmap
import android.util.LruCache

object LruBitmapCache {
    lateinit var lruCache: LruCache<String, Bitmap>

    init {
        if (!::lruCache.isInitialized) {
            // Capacity and entry sizes are both in kilobytes: with a 256 MB heap limit, maxMemory
            // is 262144 and the cache holds up to 32768 KB of bitmap bytes.
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            val cacheSize = maxMemory / 8
            lruCache = object : LruCache<String, Bitmap>(cacheSize) {
                override fun sizeOf(key: String?, bitmap: Bitmap): Int {
                    return bitmap.byteCount / 1024
                }

                override fun entryRemoved(
                    evicted: Boolean,
                    key: String?,
                    oldValue: Bitmap?,
                    newValue: Bitmap?
                ) {
                    super.entryRemoved(evicted, key, oldValue, newValue)
                }
            }
        }
    }
}
