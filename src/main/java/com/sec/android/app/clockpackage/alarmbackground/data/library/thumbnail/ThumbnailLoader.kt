/*
 * Produces thumbnail bitmaps for image or video paths and serves them from a ThumbnailCache when
 * it can. load turns the requested size into a pixel bound, then builds a cache key from the path
 * and that bound. On a hit it returns the cached bitmap; on a miss it decodes the file and passes
 * the result to putCache, which shrinks it to the bound before storing it. Every cache access goes
 * through hashKey. Decode and resize failures fall back to a shared error image, which is itself
 * cached once.
 */
package com.sec.android.app.clockpackage.alarmbackground.data.library.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.util.TypedValue
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapDecodeUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.VideoUtils
import com.sec.android.app.clockpackage.common.util.Log

class ThumbnailLoader(private val context: Context, private val mThumbnailCache: ThumbnailCache) {

    /**
     * Largest side in pixels for DEFAULT_THUMB_SIZE requests, derived in init from the screen size
     * and a ratio taken from a dimension resource.
     */
    private var defaultMaxSize = 0
    private var screenSize: Size = AlarmBgCommonUtils.getScreenSize(context)

    init {
        val attributeValue = TypedValue()
        context.resources.getValue(R.dimen.lib_detail_thumb_scale_ratio, attributeValue, true)
        val ratio = attributeValue.float
        // store the value(ratio of screen size) in defaultMaxSize
        defaultMaxSize = maxOf(screenSize.width * ratio, screenSize.height * ratio).toInt()
    }

    private fun putCache(key: String, bitmap: Bitmap, saveToFile: Boolean): Bitmap {
        return putCache(key, bitmap, saveToFile, DEFAULT_THUMB_SIZE)
    }

    /**
     * This only ever shrinks: a bitmap within maxSize on both sides is cached unchanged. Load
     * already passes a resolved size, so the sentinel check here only matters for the
     * three-argument overload.
     */
    private fun putCache(key: String, bitmap: Bitmap, saveToFile: Boolean, reqMaxSize: Int): Bitmap {
        var outBitmap: Bitmap? = bitmap
        val maxSize = if (reqMaxSize == DEFAULT_THUMB_SIZE) defaultMaxSize else reqMaxSize
        if (bitmap.width > maxSize || bitmap.height > maxSize) {
            // Reduce thumbnail to save memory cache
            try {
                outBitmap = BitmapUtils.resizeWithOriginalRatio(outBitmap, maxSize, maxSize)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                // The error image is returned without being cached under the requested key, so
                // later loads of the same path try decoding again.
                return getErrorBitmap()
            }
        }
        mThumbnailCache.put(hashKey(key), outBitmap!!, saveToFile)
        return outBitmap
    }

    private fun getCache(key: String): Bitmap? {
        return mThumbnailCache[hashKey(key)]
    }

    private fun getErrorBitmap(): Bitmap {
        var bitmap: Bitmap? = getCache(CACHE_KEY_ERROR)
        if (bitmap == null) {
            bitmap = BitmapUtils.getBitmapFromDrawableId(context, R.drawable.library_image_error)
            bitmap = putCache(CACHE_KEY_ERROR, bitmap!!, true)
        }
        return bitmap
    }

    /**
     * For a 1080x2340 screen, RESERVED_THUMB_SIZE_MID gives max(270, 585) = 585.
     */
    private fun getThumbSize(reqMaxSize: Int): Int {
        return when (reqMaxSize) {
            DEFAULT_THUMB_SIZE -> {
                defaultMaxSize
            }
            RESERVED_THUMB_SIZE_MID -> {
                maxOf(screenSize.width / 4, screenSize.height / 4)
            }
            else -> {
                reqMaxSize
            }
        }
    }

    /**
     * Keys that differ only in case map to the same entry.
     */
    private fun hashKey(key: String): String {
        return key.lowercase().hashCode().toString()
    }

    /**
     * Image decoding uses this context parameter, not the one given to the constructor.
     */
    fun load(path: String, reqMaxSize: Int, isVideo: Boolean, context: Context): Bitmap {
        val thumbSize = getThumbSize(reqMaxSize)
        // For example, "/a.jpg" with a bound of 585 gives "/a.jpg585", so one path can be cached
        // at several sizes.
        val cacheKey = path + thumbSize
        val cachedBitmap = getCache(cacheKey)
        if (cachedBitmap != null) {
            return cachedBitmap
        }

        val decodedBitmap: Bitmap? =
            if (isVideo) {
                VideoUtils.getVideoThumbFromFileName(0, path)
            } else {
                BitmapDecodeUtils.decodeThumbnail(path, context)
            }
        if (decodedBitmap == null) {
            Log.w(TAG, "bitmap is null, $path")
            // The error image is not stored under cacheKey, so a later call tries decoding again.
            return getErrorBitmap()
        }
        return putCache(cacheKey, decodedBitmap, true, thumbSize)
    }

    companion object {
        private const val TAG = "ThumbnailBaseLoader"
        const val DEFAULT_THUMB_SIZE = -1
        const val RESERVED_THUMB_SIZE_MID = -2
        private const val CACHE_KEY_ERROR = "cache_key_error"
    }
}
