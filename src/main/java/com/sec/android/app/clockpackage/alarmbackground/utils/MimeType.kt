/*
 * Groups media kind and file extension strings as mutable companion properties of an annotation
 * that is kept only in source.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

@Retention(AnnotationRetention.SOURCE)
annotation class MimeType {
    companion object {
        var UNKNOWN = "unknown"

        var IMAGE = "image"
        var JPG = "jpg"
        var JPEG = "jpeg"
        var GIF = "gif"
        var WBMP = "wbmp"
        var PNG = "png"

        var VIDEO = "video"
        var MP4 = "mp4"
    }
}
