/*
 * Keeps trimmed videos in a "trimmer" subfolder of a given cache directory, picks unused output
 * names there, and deletes those files. createTrimmerCacheDirectory must be called first. Until
 * then mCacheDir is null, makeTrimmerVideoPath returns null and deleteTrimmedFile does nothing.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.trimmer

import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.common.util.Log

import java.io.File

class TrimmerCacheManager {
    companion object {
        private const val TAG = "TrimmerCacheManager"
        private const val TRIMMER_FOLDER = "trimmer"
    }

    private var mCacheDir: String? = null

    /**
     * A null path counts as existing.
     */
    private fun checkVideoFileExist(path:String?): Boolean {
        // check file exist in new path for avoid duplicated file creation
        return path?.let { File(it).exists() } ?: true
    }

    fun createTrimmerCacheDirectory(cacheDir:String) {
        // The trailing separator lets a title be appended directly to get a file inside the
        // folder.
        val cacheDirPath = cacheDir + File.separator + TRIMMER_FOLDER + File.separator
        mCacheDir = cacheDirPath
        FileUtils.createDirectory(cacheDirPath)
    }

    fun deleteTrimmedFile(path:String) {
        // Only paths under the cache folder are deleted, so a source file elsewhere is left alone.
        if (mCacheDir != null && path.startsWith(mCacheDir!!)) {
            FileUtils.deleteFile(path)
        }
    }

    fun deleteTrimmedFiles() {
        FileUtils.deleteFiles(mCacheDir, false)
    }

    fun makeTrimmerVideoPath(originalVideoPath:String?): String? {
        if (mCacheDir == null) {
            Log.e(TAG, "makeTrimmerVideoPath : cache directory is NULL")
            return null
        }

        if (originalVideoPath == null || originalVideoPath.isEmpty()) {
            Log.e(TAG, "makeTrimmerVideoPath : video path is NULL")
            return null
        }

        val cacheDir = mCacheDir!!
        var resultFilename: String? = null
        // A path already in the cache is a previous output. Its "_N" suffix is stripped so
        // numbering restarts from the base title: cache/trimmer/clip_2.mp4 gives title "clip".
        if (originalVideoPath.startsWith(cacheDir)) {
            val videoTitle = originalVideoPath.substring(originalVideoPath.lastIndexOf("/") + 1, originalVideoPath.lastIndexOf("_"))
            resultFilename = "$mCacheDir$videoTitle"
        }
        else {
            // The extension is cut at the last '.' of the file name. A name without one is used
            // whole.
            val videoTitle = originalVideoPath.substringAfterLast("/").substringBeforeLast(".")
            resultFilename = "$mCacheDir$videoTitle"
        }

        // Counts up from 1 until a name is not on disk. If beach_1.mp4 and beach_2.mp4 exist, the
        // result is beach_3.mp4.
        var index = 0
        var newFilename: String
        while (true) {
            index += 1
            newFilename = "${resultFilename}_$index.mp4"
            val isTrimmedVideoExist = checkVideoFileExist(newFilename)
            if (!isTrimmedVideoExist) {
                break
            }
        }

        Log.i(TAG, "makeTrimmerVideoPath : $newFilename")
        return newFilename
    }
}
