/*
 * Collects what the code needs to know about one image, given by a content Uri, before it is
 * cropped: file path, MIME type, rotation, original size, size after rotation, and whether it
 * counts as large. Both constructors store the context and Uri and then call init. init tries to
 * grant read access on the Uri to the calling package, then runs loadImageProperties. That method
 * reads MediaStore columns through the content resolver, with fallbacks when columns are empty.
 * Its finally block always recomputes the rotation and sizes from the Uri through BitmapUtils.
 */
package com.sec.android.app.clockpackage.alarmbackground.model

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Binder
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size

import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.MimeType
import com.sec.android.app.clockpackage.alarmbackground.utils.RotationInfo
import com.sec.android.app.clockpackage.common.util.Log

import java.util.Locale

class ImageInfo {
    var mContext: Context
    var mImagePath: String = ""
    var mImageRotation: RotationInfo = RotationInfo()
    var mImageUri: Uri
    var mLargeBitmap = false
    var mMimetype: String = MimeType.UNKNOWN
    /**
     * Original size with width and height swapped when the rotation is a quarter turn; filled only
     * by loadImageProperties.
     */
    var mOriginImageRotatedSize: Size? = null
    var mOriginImageSize: Size? = null
    var croppedRect: RectF? = null
    var width = 0
    var height = 0

    var sampleSize = 0

    constructor(context: Context, intent: Intent) {
        mContext = context
        // Both non-null assertions throw when the intent has no data or no "path" extra; the path
        // set here is replaced if the query returns a row.
        mImageUri = intent.data!!
        mImagePath = intent.getStringExtra("path")!!
        init()
    }

    constructor(context: Context, uri: Uri) {
        mContext = context
        mImageUri = uri
        init()
    }

    /**
     * getColumnIndex may return -1 for a missing column, which the lint Range check flags.
     */
    @SuppressLint("Range")
    private fun loadImageProperties(context: Context) {
        try {
            context.contentResolver.query(mImageUri, null, null, null, null)
                ?.use { cursor ->
                    Log.d(TAG, "loadImageProperties: $mImageUri")
                    // Each row overwrites the same fields, so the last row read decides the
                    // result.
                    while (cursor.moveToNext()) {
                        val mimeType =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE))
                        mImagePath =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                        val fileSize =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE))
                        if (TextUtils.isEmpty(mImagePath)) {
                            mImagePath = FileUtils.getFilePath(context, mImageUri).toString()
                            Log.d(TAG, "loadImageProperties: path from cursor is null, reload path : $mImagePath")
                        }

                        var imgWidth: Int
                        var imgHeight: Int
                        // A null column becomes an empty string through orEmpty, and toInt then
                        // throws NumberFormatException, which sends control to the bounds-only
                        // decode of the file.
                        try {
                            imgWidth =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH))
                                    .orEmpty().toInt()
                            imgHeight =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT))
                                    .orEmpty().toInt()
                            Log.d(TAG, "loadImageProperties: image size from cursor : $imgWidth x $imgHeight")
                        } catch (e: NumberFormatException) {
                            val o = BitmapFactory.Options()
                            // With inJustDecodeBounds set, only outWidth and outHeight are filled
                            // and no pixels are allocated.
                            o.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(mImagePath, o)
                            imgHeight = o.outHeight
                            imgWidth = o.outWidth
                            Log.d(TAG, "loadImageProperties: image size from file path: $imgWidth x $imgHeight")
                        }
                        // Large when the pixel count exceeds the threshold or the file is over 20 MB
                        mLargeBitmap = (imgWidth * imgHeight > THRESHOLD_WIDTH * THRESHOLD_HEIGHT) || (fileSize / (1024 * 1024) > 20)
                        // A null MIME type column throws here, and the outer catch swallows it,
                        // leaving mMimetype as UNKNOWN.
                        mMimetype = determineMimeType(mimeType!!)
                        mImageRotation.degree = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION))
                        Log.d(
                            TAG, "Image Properties : imgWidth = " + imgWidth + "; imgHeight = "
                                    + imgHeight + "; mimeType = " + mimeType + "; fileSize = "
                                    + fileSize + " / (1024 * 1024) +  Mb ;rotation = " + mImageRotation
                        )
                        // The exception thrown below is caught only by the catch of this method,
                        // which logs it. The object is still built, and the finally block still
                        // runs.
                        if (isTooSmallForCrop(imgWidth, imgHeight)) {
                            throw IllegalArgumentException("too small for crop")
                        }
                    }
                }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        } finally {
            Log.d(TAG, "loadImageProperties: finally $this")
            // A GIF gets zero rotation. Any other image has its rotation read again from the Uri,
            // which replaces the cursor's ORIENTATION value.
            if (isGifImage) {
                mImageRotation = RotationInfo()
            } else {
                mImageRotation = BitmapUtils.getBitmapOrientation(context, mImageUri)
            }
            Log.d(TAG, "loadImageProperties: load imageRotation again : $mImageRotation")
            mOriginImageSize = BitmapUtils.getBitmapSizeFromUri(context, mImageUri)
            AlarmLogger.logIdWithValue(
                mOriginImageSize!!.width,
                "loadImageProperties: image size from Uri: ",
                mOriginImageSize!!.height,
                " x ",
                TAG
            )
            // Only 90 and 270 swap the sides; for example, 4000 x 3000 at 90 degrees gives 3000 x
            // 4000. A negative degree such as -90 gives -90 here, so the sides are not swapped.
            mOriginImageRotatedSize = if (90 == mImageRotation.degree % 180) {
                Size(mOriginImageSize!!.height, mOriginImageSize!!.width)
            } else {
                Size(mOriginImageSize!!.width, mOriginImageSize!!.height)
            }
            Log.d(
                TAG, "Image Properties : mOriginImageSize "
                    + mOriginImageSize + "/ mOriginImageRotatedSize " + mOriginImageRotatedSize
            )
        }
    }

    /**
     * The smaller side must be positive and at most 16. For example, 16 x 500 is too small, 17 x
     * 500 is not, and 0 x 10 is not, because unknown sizes never count.
     */
    private fun isTooSmallForCrop(width: Int, height: Int): Boolean {
        val minCropSize = 16
        var minSide = 0
        if (width > 0 && height > 0) {
            minSide = if(width > height) height else width
        }
        return minSide > 0 && (minSide <= minCropSize)
    }

    fun init() {
        try {
            val pm = mContext.packageManager
            // Outside an incoming binder call, getCallingUid returns this process's own uid. Any
            // failure of the grant is only logged, and loading goes on.
            val myAppName = pm?.getNameForUid(Binder.getCallingUid())
            mContext.grantUriPermission(
                myAppName,
                mImageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (e: Exception) {
            AlarmLogger.logException(e, "init Exception ", TAG)
        }

        loadImageProperties(mContext)
    }

    /**
     * This is false until loadImageProperties sets mMimetype, because UNKNOWN is the initial
     * value.
     */
    val isGifImage: Boolean
        get() = mMimetype.startsWith(MimeType.GIF)

    /**
     * The checks run in a fixed order, WBMP, GIF, JPG, JPEG, on the lowercased type, and the first
     * constant it contains wins. An empty or unmatched type gives UNKNOWN.
     */
    private fun determineMimeType(mimeType: String): String {
        if (!TextUtils.isEmpty(mimeType) && mimeType.lowercase(Locale.ROOT)
                .contains(MimeType.WBMP)
        ) {
            return MimeType.WBMP
        } else if (!TextUtils.isEmpty(mimeType) && mimeType.lowercase(Locale.ROOT)
                .contains(MimeType.GIF)
        ) {
            return MimeType.GIF
        } else if (!TextUtils.isEmpty(mimeType) && mimeType.lowercase(Locale.ROOT)
                .contains(MimeType.JPG)
        ) {
            return MimeType.JPG
        } else if (!TextUtils.isEmpty(mimeType) && mimeType.lowercase(Locale.ROOT)
                .contains(MimeType.JPEG)
        ) {
            return MimeType.JPEG
        }
        return MimeType.UNKNOWN
    }

    /**
     * This always returns false, whatever the image.
     */
    val isPreloadImage: Boolean
        get() = false

    /**
     * Width, height, mLargeBitmap, croppedRect and sampleSize are left out of this text.
     */
    override fun toString(): String {
        return "ImageInfo{" +
                "mImagePath='" + mImagePath + '\'' +
                ", mImageRotation=" + mImageRotation +
                ", mImageUri=" + mImageUri +
                ", mMimetype='" + mMimetype + '\'' +
                ", mOriginImageSize=" + mOriginImageSize +
                ", mOriginImageRotatedSize=" + mOriginImageRotatedSize +
                '}'
    }

    companion object {
        private const val TAG = "ImageInfo"
        /**
         * Together with THRESHOLD_HEIGHT, this gives the pixel budget that mLargeBitmap is
         * compared against.
         */
        const val THRESHOLD_WIDTH = 2560
        const val THRESHOLD_HEIGHT = 2560
    }
}
