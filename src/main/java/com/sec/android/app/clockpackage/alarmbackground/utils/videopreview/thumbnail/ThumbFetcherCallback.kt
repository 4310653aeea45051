/*
 * ThumbnailManager calls this whenever its thumbnail list has changed.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail

interface ThumbFetcherCallback {
    fun validateTimeline()
}
