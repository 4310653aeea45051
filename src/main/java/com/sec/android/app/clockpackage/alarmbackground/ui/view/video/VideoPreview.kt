/*
 * Video preview contract: implementers must copy files and save thumbnails. The other methods
 * default to null, no-op or false.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

interface VideoPreview {
    fun getPath(): String? = null

    fun setCurrentPos(index: Int) {
    }

    fun copyVideoFile(path: String?): Boolean

    fun saveThumbnail(path: String?): Boolean

    fun saveRect(path: String?): Boolean {
        return false
    }
}
