package com.sec.android.app.clockpackage.alarmbackground.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Size
import com.sec.android.app.clockpackage.alarmbackground.R

/** File and size helpers of the background library and pickers. */
object AlarmBgFileUtils {
    /**
     * The thumbnail of one background in a row of [columns]: the screen width (less the library's
     * side padding) shared by the columns, in the screen's own proportions.
     */
    @JvmStatic
    fun getThumbnailSize(context: Context, columns: Int): Size {
        val screen = AlarmBgCommonUtils.getScreenSize(context, false)
        val padding = context.resources.getDimensionPixelSize(R.dimen.lib_detail_outside_padding_side) * 2
        val width = maxOf(1, (screen.width - padding) / maxOf(1, columns))
        val height = if (screen.width > 0) width * screen.height / screen.width else width
        return Size(width, height)
    }

    /** A picked uri that isn't served by the media store is checked through its file. */
    @JvmStatic
    fun requiresPathCheck(context: Context, uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_FILE || context.contentResolver.getType(uri) == null

    /** 1 when the path is an image or video file that exists, 0 when not, -1 with no path. */
    @JvmStatic
    fun checkFilePath(path: String?): Int {
        if (path == null) return -1
        val mimeType = FileUtils.getMimeType(path)
        return if (FileUtils.isFileExists(path) && (mimeType.startsWith("image") || mimeType.startsWith("video"))) 1 else 0
    }

    /** The library holds 30 backgrounds at most; this tells the user so. */
    @JvmStatic
    fun showLimitPopup(context: Context) {
        AlarmBgCommonUtils.showMaxAlertBgToast(context)
    }

    /** The 30-background limit, told while the asking screen closes. */
    @JvmStatic
    fun handleMaxCount(context: Context) {
        android.widget.Toast.makeText(
            context, context.resources.getQuantityString(R.plurals.cant_add_more_than_backgrounds, 30, 30),
            android.widget.Toast.LENGTH_SHORT
        ).show()
    }

    private fun mimeTypeOf(context: Context, uri: Uri): String =
        context.contentResolver.getType(uri) ?: FileUtils.getMimeType(uri.path)

    /** A picture or a video can be an alarm background. */
    @JvmStatic
    fun isSupportedMedia(context: Context, uri: Uri?): Boolean {
        uri ?: return false
        val mimeType = mimeTypeOf(context, uri)
        return mimeType.startsWith("image") || mimeType.startsWith("video")
    }

    @JvmStatic
    fun isVideo(context: Context, uri: Uri?): Boolean = uri != null && mimeTypeOf(context, uri).startsWith("video")
}
