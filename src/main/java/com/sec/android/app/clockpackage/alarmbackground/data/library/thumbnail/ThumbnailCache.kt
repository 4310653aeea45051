/*
 * Keeps thumbnail bitmaps in an in-memory LruCache keyed by string and mirrors them as files named
 * by the same key in a thumbnail folder under the app cache directory. A memory miss in get falls
 * back to decoding the matching file. When memory is empty, init loads every file on an IO
 * coroutine and then trims the folder once it holds more than MAX_DISK_CACHE_FILES. Both disk
 * readers share lockObj, so a get miss waits while a bulk load runs. Bitmaps are written to disk
 * only when put is called with saveToFile true.
 */
package com.sec.android.app.clockpackage.alarmbackground.data.library.thumbnail

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ThumbnailCache(val context: Context) {
    /**
     * Serialises loadCacheFile and loadCacheFiles; put, remove and saveCacheFile do not take this
     * lock.
     */
    private val lockObj = Any()
    private var mCache: LruCache<String, Bitmap>

    init {
        val memClass = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass
        // The size limit is memoryClass times 1048576, divided by 4; for example, memoryClass 256
        // gives 67108864.
        mCache = object : LruCache<String, Bitmap>(1048576 * memClass / 4) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                return value.byteCount
            }

            // A bitmap that leaves the cache by remove or a put that replaces the key is recycled
            // here, so callers must not keep drawing it. An evicted one may still be on screen, so
            // it is left to the garbage collector.
            override fun entryRemoved(evicted: Boolean, key: String?, oldValue: Bitmap?, newValue: Bitmap?) {
                oldValue?.let { bm ->
                    if (!evicted && bm.isRecycled.not()) {
                        bm.recycle()
                    }
                }

            }
        }

    }

    operator fun get(key: String): Bitmap? {
        mCache.get(key)?.let {
            return it
        }

        //check thumb file
        loadCacheFile(key)
        // Returns null if no file has exactly this name or the file fails to decode.
        return mCache[key]
    }

    fun put(key: String, value: Bitmap) {
        put(key, value, false)
    }

    fun put(key: String, value: Bitmap, saveToFile: Boolean) {
        mCache.put(key, value)
        if (saveToFile) {
            saveCacheFile(key, value)
        }
    }

    fun destroy() {
        Log.d(TAG, "destroy")
        mCache.evictAll()
    }

    fun remove(key: String) {
        mCache.remove(key)
    }

    fun isEmpty(): Boolean {
        return mCache.size() == 0
    }

    /**
     * Skips the bulk load once anything is cached; the launched coroutine is not tied to any
     * lifecycle.
     */
    fun init() {
        if (isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                loadCacheFiles()
            }
        }
    }

    // Deletes up to half of the disk cache files
    private fun clearPartialCacheFile() {
        val dir = File(getCacheRoot())
        if (dir.exists()) {
            val files = dir.listFiles()
            if (files != null) {
                var count = 0
                for (f in files) {
                    Log.d(TAG, "clearHalfCacheFile ${f.absolutePath}")
                    FileUtils.deleteFile(f.absolutePath)
                    // count rises after each delete and the loop stops once it exceeds 100, so 101
                    // files are deleted; with 250 files on disk, 149 remain. Which files go
                    // depends on the order listFiles returns.
                    if (++count > MAX_DISK_CACHE_FILES / 2) {
                        Log.d(TAG, "clearHalfCacheFile, deleted: $count")
                        break
                    }
                }
            }
        }
    }

    private fun createCacheRootDirIfNeed(): File {
        val dir = File(getCacheRoot())
        if (!dir.exists()) {
            if (dir.mkdir()) {
                Log.d(TAG, "createCacheRootDir, create dir: ${dir.absolutePath}")
            }
        }
        return dir

    }

    private fun getCacheRoot(): String {
        return context.cacheDir.absolutePath + "/${THUMB_CACHE_DIR}"
    }

    private fun loadCacheFile(key: String) {
        synchronized(lockObj) {
            val imageFiles = createCacheRootDirIfNeed().listFiles()

            if (imageFiles != null) {
                for (f in imageFiles) {
                    if (f.name == key) {
                        BitmapFactory.decodeFile(f.absolutePath)?.let {
                            put(key = f.name, value = it)
                        }
                        break
                    }
                }
            }
        }
    }

    private fun loadCacheFiles() {
        synchronized(lockObj) {
            val imageFiles = createCacheRootDirIfNeed().listFiles()

            if (imageFiles != null) {
                for (f in imageFiles) {
                    BitmapFactory.decodeFile(f.absolutePath)?.let {
                        put(key = f.name, value = it)
                    }
                }

                Log.d(TAG, "loadCacheFiles, file count: " + imageFiles.size)

                val loadedCount = mCache.size()
                if (loadedCount > 0) {
                    Log.d(TAG, "loadCacheFiles, loaded: $loadedCount")
                }

                // Trimming runs after decoding, so bitmaps from the deleted files stay in memory
                // until they are evicted.
                if (imageFiles.size > MAX_DISK_CACHE_FILES) {
                    clearPartialCacheFile()
                }
            }
        }

    }

    private fun saveCacheFile(key: String, value: Bitmap): Boolean {
        // The key becomes the file name, which is the same name loadCacheFile matches against.
        return BitmapUtils.saveBitmapToPng(value, context.cacheDir.absolutePath + "/${THUMB_CACHE_DIR}/" + key)
    }

    companion object {
        private const val MAX_DISK_CACHE_FILES = 200
        private const val TAG = "ThumbnailCache"
        private const val THUMB_CACHE_DIR = "thumbnail"
    }

}
