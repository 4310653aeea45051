/*
 * Builds the clock overlay that sits over an alarm background, sizes thumbnails and previews from
 * the display, opens media through the content resolver, checks GIF and video specs, and packs the
 * intents that carry a chosen background between screens. The three setClockTimeLayout overloads
 * share one path: each passes the same ClockData and scaleFactor to setAlarmName, setTime and
 * setDate, which set layout params, font, pixel text size, text and colour on the name, time and
 * date views. Thumbnail and preview sizes multiply getScreenSize by a factor picked from Feature
 * flags, where the first matching flag wins. The object also keeps process-wide dialog state in
 * mDialog and isDialogVisible, which showWeatherLocationDialog sets and cleanupDialog clears, so a
 * second weather dialog is not opened while one is up.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import com.samsung.android.sem.semSetBackgroundBlurEnabled
import com.samsung.android.sem.semSetGfxImageFilter
import com.samsung.android.sem.semIsDefaultFontStyle
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.media.AudioManager
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar
import com.samsung.android.weather.api.WeatherApi

import com.quramsoft.agifDecoder.QuramAGIFDecoder
import com.samsung.android.graphics.SemGfxImageFilter
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.activity.PreviewActivity
import com.sec.android.app.clockpackage.alarmbackground.data.library.ClockData
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaResultCode
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec
import com.sec.android.app.clockpackage.alarmbackground.databinding.ClockItemLayoutBinding
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.GradientBgView
import com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker.MediaCheckerImpl
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ItemViewHolder
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

import java.io.Closeable
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Optional

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object AlarmBgCommonUtils {

    private const val TAG = "AlarmBgCommonUtils"

    /**
     * Suffixes that both getOutputFilePath overloads append after the input's base name; images
     * always become .jpg and videos .mp4, whatever the input extension was.
     */
    private const val ALERT_BG_SAVED_OUTPUT_IMAGE_EXT = ".jpg"
    private const val ALERT_BG_SAVED_OUTPUT_VIDEO_EXT = ".mp4"

    /**
     * The one weather dialog the object tracks. showWeatherLocationDialog replaces it and
     * cleanupDialog clears it; because this is an object, every caller in the process shares it.
     */
    private var mDialog: AlertDialog? = null
    /**
     * Set true just before the weather dialog is shown. The dialog's dismiss listener or
     * cleanupDialog sets it false again, and while it is true showWeatherLocationDialog does
     * nothing.
     */
    private var isDialogVisible = false

    // LCD Resolution
    private var sLcdWidthPixels = 0
    private var sLcdHeightPixels = 0

    @JvmStatic
    fun getFormattedDateTime(format: String, timeStamp: Long): String{
        return SimpleDateFormat(format).format(Date(timeStamp))
    }

    /**
     * The !! throws NullPointerException when the activity has no display yet, for example before
     * it is attached to a window.
     */
    private fun getRotation(activity: Activity): Int {
        return activity.display!!.rotation
    }

    /**
     * Lays out the alarm name view. The top margin is applied only in the preview activity or the
     * cover preview. The bottom margin is zero in previews, and otherwise depends on whether the
     * time is start-aligned. Every pixel value is a dimension resource multiplied by scaleFactor
     * and rounded.
     */
    private fun setAlarmName(
        clockData: ClockData,
        scaleFactor: Float,
        context: Context,
        alarmNameString: String?,
        alarmName: TextView,
        isFromPreviewActivity: Boolean,
        isCoverPreview: Boolean
    ) {
        val linearLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // The open-theme font is kept only when the user has a non-default font style; with the
        // default style the layout's own ClockData font wins.
        var currentFontFamily = ClockUtilsBase.getFontFromOpenTheme(context)
        if (semIsDefaultFontStyle()) {
            currentFontFamily = clockData.textFontFamily
        }

        linearLayoutParams.gravity = clockData.timeGravity

        // For example, a 20px dimension at scaleFactor 0.82 gives 16.4, which rounds to 16px.
        val topMargin = if (isFromPreviewActivity || isCoverPreview) {
            (scaleFactor * context.resources.getDimensionPixelSize(clockData.alarmNameTopMargin)).roundToInt()
        } else {
            0
        }
        linearLayoutParams.topMargin = topMargin

        // Previews get no bottom margin. Otherwise a start-aligned layout uses the fixed vertical
        // time margin, and any other gravity reuses the layout's name top margin as the bottom
        // margin.
        if (isFromPreviewActivity || clockData.isB5Preview) {
            linearLayoutParams.bottomMargin = 0
        } else {
            if (clockData.timeGravity == Gravity.START) {
                linearLayoutParams.bottomMargin = (scaleFactor * context.resources.getDimensionPixelSize(R.dimen.clock_panel_alarm_time_margin_vertical)).roundToInt()
            } else {
                linearLayoutParams.bottomMargin = (scaleFactor * context.resources.getDimensionPixelSize(clockData.alarmNameTopMargin)).roundToInt()
            }
        }

        alarmName.layoutParams = linearLayoutParams

        alarmName.typeface = currentFontFamily

        // Only horizontal padding is set; top and bottom padding are forced to 0.
        val padding = if (isFromPreviewActivity || clockData.isB5Preview) {
            (scaleFactor * context.resources.getDimensionPixelSize(R.dimen.clock_panel_alarm_name_padding_horizontal_for_preview_screen)).roundToInt()
        } else {
            (scaleFactor * context.resources.getDimensionPixelSize(R.dimen.clock_panel_alarm_name_padding_horizontal)).roundToInt()
        }
        alarmName.setPadding(padding, 0, padding, 0)

        alarmName.textAlignment = clockData.nameTextAlign

        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid a second density scaling. For example, 40px at 0.72 gives 28.8px.
        val textSize = scaleFactor * context.resources.getDimension(clockData.nameFontSize)
        alarmName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val isNamePresent: String?

        if (TextUtils.isEmpty(alarmNameString)) {
            isNamePresent = context.resources.getString(R.string.alarm)
        }
        else {
            isNamePresent = alarmNameString
        }
        alarmName.text = isNamePresent

        alarmName.setTextColor(
            context.resources.getColor(
                R.color.alert_text_name_color,
                null
            )
        )
        // In the cover preview the name is limited to one line.
        if (isCoverPreview) {
            alarmName.maxLines = 1
        }
    }

    /**
     * Lays out the large time view. Its width is a fixed scaled panel width rather than
     * WRAP_CONTENT, so the text alignment works inside that width. The 12- or 24-hour pattern is
     * chosen by the system's 24-hour setting.
     */
    private fun setTime(
        clockData: ClockData,
        scaleFactor: Float,
        context: Context,
        alarmTime: Long,
        alarmCurrentTime: TextView,
        isFromPreviewActivity: Boolean
    ) {

        // Unlike the name and date views, which take a ready Typeface from ClockData, the time
        // font is loaded here by resource id through ResourcesCompat.getFont.
        var currentFontFamily = ClockUtilsBase.getFontFromOpenTheme(context)
        if (semIsDefaultFontStyle()) {
            currentFontFamily = ResourcesCompat.getFont(context, clockData.timeFontFamily)
        }

        val linearLayoutParams = LinearLayoutCompat.LayoutParams(
            (context.resources.getDimensionPixelSize(clockData.panelWidth) * scaleFactor).roundToInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        linearLayoutParams.gravity = clockData.timeGravity
        if (isFromPreviewActivity || clockData.isB5Preview) {
            // In previews the top margin is a fixed 5dp, converted to pixels and then scaled.
            // Elsewhere it comes from the layout's timeTopMargin dimension.
            linearLayoutParams.topMargin = (ClockUtilsBase.convertDpToPixel(context, 5) * scaleFactor).roundToInt()
        } else {
            linearLayoutParams.topMargin =
                (scaleFactor * context.resources.getDimensionPixelSize(clockData.timeTopMargin)).roundToInt()
        }
        if (clockData.timeGravity == Gravity.START) {
            // The start margin is only applied for start-aligned layouts. It is truncated with
            // toInt, not rounded, so a 30px margin at 0.82 (24.6) becomes 24px.
            linearLayoutParams.marginStart = (scaleFactor *
                    if (isFromPreviewActivity || clockData.isB5Preview) {
                        context.resources.getDimensionPixelSize(R.dimen.clock_panel_alarm_time_margin_start_for_preview_screen_in_picture_centric_layout)
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.clock_panel_alarm_time_margin_start_in_picture_centric_layout)
                    }).toInt()
        }
        alarmCurrentTime.layoutParams = linearLayoutParams

        alarmCurrentTime.typeface = currentFontFamily
        alarmCurrentTime.textAlignment = clockData.timeTextAlign
        val textSize = scaleFactor * context.resources.getDimension(clockData.timeFontSize)
        alarmCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The pattern follows the device's 12/24-hour setting at the time this runs; both patterns
        // are string resources chosen by the layout in ClockData.
        if (DateFormat.is24HourFormat(context)) {
            val formattedTime24 = context.resources.getString(clockData.time24Format)
            alarmCurrentTime.text = getFormattedDateTime(formattedTime24, alarmTime)
        } else {
            val formattedTime12 = context.resources.getString(clockData.time12Format)
            alarmCurrentTime.text = getFormattedDateTime(formattedTime12, alarmTime)
        }
        alarmCurrentTime.setTextColor(
            context.resources.getColor(
                R.color.alert_text_time_date_color,
                null
            )
        )
    }

    /**
     * Lays out the date line. It is WRAP_CONTENT with the layout's gravity, and the text comes
     * from the fixed alarm_alert_date_format string rather than from ClockData. It uses the
     * preview variant of the time/date colour.
     */
    private fun setDate(
        clockData: ClockData,
        scaleFactor: Float,
        context: Context,
        alarmTime: Long,
        alarmCurrentDate: TextView,
        isFromPreviewActivity: Boolean
    ) {

        val linearLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val fontFamily = ClockUtilsBase.getFontFromOpenTheme(context)

        var currentFontFamily = fontFamily
        if (semIsDefaultFontStyle()) {
            currentFontFamily = clockData.textFontFamily
        }

        linearLayoutParams.gravity = clockData.timeGravity

        alarmCurrentDate.layoutParams = linearLayoutParams
        alarmCurrentDate.typeface = currentFontFamily

        val padding = if (isFromPreviewActivity || clockData.isB5Preview) {
            (scaleFactor * context.resources.getDimensionPixelSize(R.dimen.clock_panel_alarm_name_padding_horizontal_for_preview_screen)).roundToInt()
        } else {
            (scaleFactor * context.resources.getDimensionPixelSize(R.dimen.clock_panel_alarm_name_padding_horizontal)).roundToInt()
        }
        // Padding and the name's text alignment are applied only to start-aligned layouts;
        // otherwise the view keeps whatever padding and alignment it already had.
        if (clockData.timeGravity == Gravity.START) {
            alarmCurrentDate.setPadding(padding, 0, padding, 0)
            alarmCurrentDate.textAlignment = clockData.nameTextAlign
        }

        val formattedTime = context.resources.getString(R.string.alarm_alert_date_format)
        alarmCurrentDate.text = getFormattedDateTime(formattedTime, alarmTime)

        val textSize = scaleFactor * context.resources.getDimension(clockData.currentDateFontSize)
        alarmCurrentDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        alarmCurrentDate.setTextColor(
            context.resources.getColor(
                R.color.alert_text_time_date_color_preview,
                null
            )
        )
    }

    /**
     * Binding overload. isCoverPreview defaults to false, and only setAlarmName reads it. The
     * name, time and date are set independently of each other, so their order does not matter.
     */
    @JvmStatic
    fun setClockTimeLayout(
        clockData: ClockData,
        scaleFactor: Float,
        context: Context,
        alarmTime: Long,
        alarmName: String?,
        clockTimeLayout: ClockItemLayoutBinding,
        isFromPreviewActivity: Boolean,
        isCoverPreview: Boolean = false
    ) {
        setAlarmName(clockData, scaleFactor, context, alarmName, clockTimeLayout.alarmName, isFromPreviewActivity, isCoverPreview)
        setTime(clockData, scaleFactor, context, alarmTime, clockTimeLayout.alarmCurrentTime, isFromPreviewActivity)
        setDate(clockData, scaleFactor, context, alarmTime, clockTimeLayout.alarmCurrentDate, isFromPreviewActivity)
        // The item background is kept only when the context itself is a PreviewActivity instance;
        // any other context has the background removed.
        if (context !is PreviewActivity) {
            clockTimeLayout.clockItemLinearLayout.setBackgroundResource(0)
        }
    }

    /**
     * Overload for the list ItemViewHolder. The background is always cleared, and all preview
     * flags are false, so the non-preview margins and padding apply.
     */
    @JvmStatic
    fun setClockTimeLayout(
        clockData: ClockData,
        scaleFactor: Float,
        context: Context,
        alarmTime: Long,
        alarmName: String?,
        itemViewHolder: ItemViewHolder
    ) {
        itemViewHolder.mClockItemLinearLayout.setBackgroundResource(0)
        setAlarmName(clockData, scaleFactor, context, alarmName, itemViewHolder.mAlarmName, false, false)
        setTime(clockData, scaleFactor, context, alarmTime, itemViewHolder.mAlarmCurrentTime, false)
        setDate(clockData, scaleFactor, context, alarmTime, itemViewHolder.mAlarmCurrentDate, false)
    }

    /**
     * Same as the ItemViewHolder overload, but for the views held by ClockAdapter.ClockViewHolder.
     */
    @JvmStatic
    fun setClockTimeLayout(
        clockData: ClockData,
        scaleFactor: Float,
        context: Context,
        alarmTime: Long,
        alarmName: String?,
        clockViewHolder: ClockAdapter.ClockViewHolder
    ) {
        clockViewHolder.clockItemLinearLayout.setBackgroundResource(0)
        setAlarmName(clockData, scaleFactor, context, alarmName, clockViewHolder.alarmName, false, false)
        setTime(clockData, scaleFactor, context, alarmTime, clockViewHolder.alarmTime, false)
        setDate(clockData, scaleFactor, context, alarmTime, clockViewHolder.alarmDate, false)
    }

    /**
     * The blur radius grows with screen density: for example, 480 dpi gives 480 × 1.3 = 624. The
     * filter is built even when the view is null, but it is then never applied. clipToOutline
     * keeps the filtered drawing inside the view's outline, and invalidate makes it redraw with
     * the filter.
     */
    fun applyGaussianBlurToGradientBg(context: Context, gradientBgView: GradientBgView?) {
        //Blur Density for fullScreen
        val density = context.resources.displayMetrics.densityDpi
        val blurDensity = density * 1.3f
        val mFilter = SemGfxImageFilter()
        mFilter.setBlurRadius(blurDensity)
        mFilter.setBlurQuality(1f)
        mFilter.setSaturation(0f)
        gradientBgView?.clipToOutline = true;
        gradientBgView?.semSetGfxImageFilter(mFilter)
        gradientBgView?.invalidate()
    }


    /**
     * Opens the uri read-only. A null context gives null, a null uri throws from the !!, and a
     * missing file is logged and returns null. The caller owns the returned descriptor and has to
     * close it, for example with closeSilently.
     */
    fun getParcelFileDescriptor(context: Context?, uri: Uri?): ParcelFileDescriptor? {
        val cr = context?.contentResolver
        if (cr != null) {
            return try {
                cr.openFileDescriptor(uri!!, "r")
            } catch (e: FileNotFoundException) {
                Log.e(TAG, "openFileDescriptor FileNotFoundException : $e")
                null
            }
        }
        return null
    }

    /**
     * Asks ContentResolver.loadThumbnail for a bitmap bounded by the full real screen size. A null
     * or destroyed activity returns null. Only IOException is caught, so a null uri still throws
     * from the !!.
     */
    @JvmStatic
    fun getThumbnail(activity: Activity?, uri: Uri?): Bitmap? {
        if (activity == null || activity.isDestroyed) {
            return null
        }
        val cr = activity.contentResolver
        try {
            val screenDimensions = getScreenDimensions(activity)
            return cr.loadThumbnail(uri!!, Size(screenDimensions[0], screenDimensions[1]), null)
        } catch (exception: IOException) {
            Log.e(TAG, "getThumbnail IOException : $exception")
        }
        return null
    }

    /**
     * Maps the current rotation to an ActivityInfo orientation constant. For example, ROTATION_270
     * gives reverse landscape; ROTATION_0 and any unlisted value give portrait.
     */
    fun getScreenOrientation(activity: Activity): Int {
        return when (getRotation(activity)) {
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun getLcdWidthPixels(): Int {
        return sLcdWidthPixels
    }

    fun getLcdHeightPixels(): Int {
        return sLcdHeightPixels
    }

    /**
     * getRealMetrics gives the full physical size including system bars. The result holds width at
     * index 0 and height at index 1.
     */
    private fun getScreenDimensions(activity: Activity): IntArray {
        val `result` = IntArray(2)
        val defaultDisplay = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        defaultDisplay.getRealMetrics(outMetrics)
        `result`[0] = outMetrics.widthPixels
        `result`[1] = outMetrics.heightPixels
        return `result`
    }

    /**
     * The checks run in order and the first match returns. A tri-fold in portrait beats the
     * general foldable case, and the isFoldable argument beats every device flag after it. isCover
     * only matters in the long-foldable branch. For example, a non-foldable tablet in landscape
     * gets 0.72.
     */
    @JvmStatic
    fun getScaleFactor(context: Context, isFoldable: Boolean, isCover: Boolean = false): Float {
        if (Feature.isTriFold() && StateUtils.isPortrait(context) && isFoldable) {
            return 0.24F
        }

        if (isFoldable) {
            return 0.36F
        }

        if (Feature.isTopProjet()) {
            return 0.72F
        }

        // Tablets get 0.72 in landscape, and in portrait too when their smallest width is under
        // 650dp. Wider tablets in portrait fall through to the later branches.
        return if (Feature.isTablet(context) && (StateUtils.isLandscape(context) || context.resources.configuration.smallestScreenWidthDp < 650)) {
            0.72F
        } else if (Feature.isLongFoldableProject() && !isCover) {
            0.755F
        } else {
            0.82F
        }
    }

    fun getMDialog(): AlertDialog? {
        return mDialog
    }

    /**
     * Only replaces the reference; the dialog it replaces is not dismissed here, whereas
     * cleanupDialog does dismiss it.
     */
    fun setMDialog(mDialog: AlertDialog?) {
        this.mDialog = mDialog
    }

    fun isDialogVisible(): Boolean {
        return isDialogVisible
    }

    fun setDialogVisible(isDialogVisible: Boolean) {
        this.isDialogVisible = isDialogVisible
    }

    /**
     * The dismiss listener is removed first, so the callback set in showWeatherLocationDialog does
     * not run and no disagree callback fires. Any exception from dismissing, such as a window that
     * is already gone, is logged and swallowed.
     */
    private fun safeDismissDialog(dialog: AlertDialog?) {
        try {
            if (dialog?.isShowing == true) {
                dialog.setOnDismissListener(null)
                dialog.dismiss()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error dismissing dialog: ${e.message}")
        }
    }

    /**
     * The visibility flag has to be reset here because the listener that would normally reset it
     * was removed by safeDismissDialog.
     */
    fun cleanupDialog() {
        safeDismissDialog(mDialog)
        mDialog = null
        isDialogVisible = false
    }


    /**
     * Returns -1 for paths that are not GIFs, 1 for a GIF that passes and 0 for one that fails. To
     * pass, a GIF needs more than one frame, a whole-number frame rate above 0, and width and
     * height of at least 128px. The delay from the decoder is treated as milliseconds.
     */
    fun isGifSpecCheck(path: String?): Int {
        val mimeType = FileUtils.getMimeType(path)

        // 경로가 비어있거나 파일명이 ".gif" 형태가 아닌 경우
        if (TextUtils.isEmpty(path) || !mimeType.lowercase(Locale.getDefault()).contains("gif")) {
            return -1 // GIF 파일을 처리하지 않으므로 검증 필요 없음
        }

        // GIF 디코더를 통해 길이 &  프레임 수 체크
        val gifDecoder = QuramAGIFDecoder(path)
        val duration = gifDecoder.delay.toFloat() / 1000
        val numOfFrame = gifDecoder.numOfFrame
        // The frame rate is truncated to an Int. For example, 20 frames over 2000ms gives 10,
        // while 2 frames over 3000ms gives 0.66, which becomes 0 and fails the check.
        val frameRate = (numOfFrame / duration).toInt()
        Log.d(TAG, "GIF duration :$duration, num of frame :$numOfFrame, frameRate :$frameRate")

        // GIF 해상도 체크
        val gifSize = BitmapUtils.getBitmapSizeFromPath(path)
        if (numOfFrame > 1 && frameRate > 0 && gifSize != null && gifSize.width >= 128 && gifSize.height >= 128) {
            return 1
        }
        Log.e(TAG, "Wrong GIF Spec ")
        return 0
    }

    /*Checks whether a video is of type which supports for storing in backgrounds*/
    fun isValidVideo(mediaChecker: MediaCheckerImpl, videoSpec: MediaSpec.Request): Boolean {
        val resultCode = mediaChecker.getSpecResult(videoSpec).resultCode
        Log.i(TAG, "isValidVideo : $resultCode")

        return when (resultCode) {
            MediaResultCode.ERROR_VIDEO_UNSUPPORTED_INPUT_RESOLUTION,
            MediaResultCode.ERROR_VIDEO_UNSUPPORTED_OUTPUT_RESOLUTION,
            MediaResultCode.ERROR_VIDEO_NO_FRAME_RATE,
            MediaResultCode.OK -> {
                true
            }

            MediaResultCode.ERROR_VIDEO_SIZE,
            MediaResultCode.ERROR_VIDEO_DURATION,
            MediaResultCode.ERROR_VIDEO_SIZE_DURATION_BOTH,
            MediaResultCode.ERROR_VIDEO_RESOLUTION,
            MediaResultCode.ERROR_VIDEO_UNSUPPORTED_RESOLUTION,
            MediaResultCode.ERROR_VIDEO_FILE_FORMAT -> {
                false
            }

            else -> {
                false
            }
        }
    }

    /*Checks whether a video mime type is supported for storing in backgrounds*/
    fun isValidVideoFormat(mimeType: String): Boolean {
        return !mimeType.contains("wmv")
    }

    /**
     * Looser than isValidVideo: only the resolution and file-format codes reject. Size and
     * duration errors, and any unlisted code, return true.
     */
    fun isValidVideoType(mediaChecker: MediaCheckerImpl, videoSpec: MediaSpec.Request): Boolean {
        val resultCode = mediaChecker.getSpecResult(videoSpec).resultCode
        Log.i(TAG, "isValidVideoType : $resultCode")

        return when (resultCode) {
            MediaResultCode.ERROR_VIDEO_RESOLUTION,
            MediaResultCode.ERROR_VIDEO_UNSUPPORTED_RESOLUTION,
            MediaResultCode.ERROR_VIDEO_FILE_FORMAT -> {
                false
            }

            else -> {
               true
            }
        }
    }

    /**
     * Picks an unused file name in the app's external DCIM folder. For example, "/x/beach.png" as
     * an image gives "beach.jpg", or "beach_1.jpg" and "beach_2.jpg" when those already exist.
     * Empty input returns "". A null external files directory throws from the !!, and the result
     * of mkdirs is not checked. Only the path is chosen; the file itself is not created here.
     */
    fun getOutputFilePath(context: Context, inputPath: String, isVideo: Boolean): String {
        Log.d(TAG, "getOutputFilePath() / inputPath = $inputPath isVideo : $isVideo")
        if (TextUtils.isEmpty(inputPath)) {
            return ""
        }

        val fileName = FileUtils.getNameWithoutExt(inputPath)
        val ext = if (isVideo) ALERT_BG_SAVED_OUTPUT_VIDEO_EXT else ALERT_BG_SAVED_OUTPUT_IMAGE_EXT
        val outDirFile = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!

        if (!outDirFile.exists()) {
            outDirFile.mkdirs()
        }

        var index = 0
        var outputFileName = fileName + ext

        while (FileUtils.isFileExists(outDirFile.path + File.separator + outputFileName)) {
            index++
            outputFileName = fileName + "_" + index + ext
        }

        val outFile = File(outDirFile.path + File.separator + outputFileName)
        Log.d(TAG, "getOutputFilePath() / outputFilePath = " + outFile.path)
        return outFile.path
    }

    /**
     * Here outputType 0 means image and any other value means video, and the base name is taken
     * from the file's name. A SecurityException from the folder checks is logged and leaves the
     * path as "". A null directory still throws from the !!, because that exception is not caught.
     */
    fun getOutputFilePath(context: Context, inputPath: String?, outputType: Int): String {
        Log.d(TAG, "getOutputFilePath() / inputPath = $inputPath, outputType = $outputType")
        if (TextUtils.isEmpty(inputPath)) {
            return ""
        }
        var outputFilePath = ""
        val fileName = FileUtils.getFileNameWithoutExt(File(inputPath!!).name)
        val ext = if (outputType == 0) ALERT_BG_SAVED_OUTPUT_IMAGE_EXT else ALERT_BG_SAVED_OUTPUT_VIDEO_EXT
        val outDirFile = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)

        try {
            if (!outDirFile!!.exists()) {
                val result = outDirFile.mkdirs()
                if (!result) {
                    Log.d(TAG, "getOutputFilePath : outDirFile mkdirs failed")
                }
            }
            var i = 0
            outputFilePath = outDirFile.path + File.separator + fileName + ext
            while (FileUtils.isFileExists(outputFilePath)) {
                i++
                outputFilePath = outDirFile.path + File.separator + fileName + "_" + i + ext
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "getOutputFilePath() /  outDirFile.mkdirs fail  $e")
        }

        Log.w(TAG, "getOutputFilePath() / outputFilePath = $outputFilePath")
        return outputFilePath
    }

    /**
     * Returns the current music-stream volume index, from 0 up to that stream's maximum, and not a
     * percentage.
     */
    @JvmStatic
    fun getMediaStreamVolume(context: Context): Int {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return am.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Unlike getScreenSize, this uses getMetrics rather than getRealMetrics, so areas taken by
     * system decorations may be left out.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    fun displayToast(context: Context?, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @Synchronized
    fun showMaxAlertBgToast(context: Context) {
        val msg = context.resources.getQuantityString(R.plurals.cant_add_more_than_backgrounds, 30, 30)

        val rootView = ClockUtilsBase.scanForActivity(context)?.window?.decorView?.findViewById<View>(android.R.id.content)

        rootView?.let {
            Snackbar.make(it, msg, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * The usable width is the screen width minus the side padding on both sides; the width per
     * column is the item plus both card margins. For example, (1080 − 48) / (300 + 16) = 3.27,
     * which rounds to 3. Because of rounding, 3.6 would give 4 columns. A null context throws from
     * the !!.
     */
    fun getColumnCount(context: Context?, itemWidth: Int): Int {
        val screenSize = getScreenSize(context!!, false)

        val hMargin =  context.resources.getDimensionPixelSize(R.dimen.lib_detail_outside_padding_side) * 2f
        val recommendWidth = itemWidth + 2 * context.resources.getDimensionPixelSize(R.dimen.alert_bg_item_card_horizontal_margin)

        return ((screenSize.width.toFloat() - hMargin) / recommendWidth).roundToInt()
    }

    @JvmStatic
    fun getFormFactorForAlarmEdit(): Float {
        return if (Feature.isTriFold()) {
            0.16F
        } else if (Feature.isSquareFold()) {
            0.17F
        } else if (Feature.isLongFoldableProject()){
            0.25F
        } else {
            0.21F
        }
    }

    @JvmStatic
    fun getFormFactorForDetailListItem(context: Context): Float {
        return if (Feature.isTopProjet()) {
            0.2F
        } else if (Feature.isTablet(context) || Feature.isTriFold()) {
            if (StateUtils.isLandscape(context)) 0.21F else 0.2F
        } else {
            0.27F
        }
    }

    @JvmStatic
    fun getFormFactorForListItem(context: Context): Float {
        return if (Feature.isLongFoldableProject()) {
            0.23F
        } else if (Feature.isTriFold() || Feature.isTablet(context) || Feature.isTopProjet()) {
            if (StateUtils.isLandscape(context)) 0.18F else 0.2F
        } else {
            0.21F
        }
    }

    @JvmStatic
    fun getFormFactorForPanel(context: Context): Float {
        return if (Feature.isTablet(context)) {
            0.24F
        } else {
            0.25F
        }
    }

    @JvmStatic
    fun calculateThumbnailSize(context: Context, isDetailList: Boolean = true, isAlarmEdit: Boolean = false): Size {
        val screenSize = getScreenSize(context, false)
        val formFactor = if (isAlarmEdit) {
            getFormFactorForAlarmEdit()
        } else if (isDetailList) {
            getFormFactorForDetailListItem(context)
        } else {
            getFormFactorForListItem(context)
        }
        return Size(
            (screenSize.width * formFactor).roundToInt(),
            (screenSize.height * formFactor).roundToInt(),
        )
    }

    @JvmStatic
    fun getPreviewSize(context: Context?, isFrom: Int): Size {
        val screenSize = getScreenSize(context!!, false)
        val factor = (screenSize.height.toFloat() / screenSize.width.toFloat())
        val width = (screenSize.width * 1.0f).toInt()
        var height = (factor * width).toInt()
        if (isFrom != AlarmBgEntry.FROM_ALARM_ALERT) {
            height = (height * 0.82f).toInt()
        }
        return Size(width, height)
    }

    @JvmStatic
    fun getScreenSize(context: Context, isFoldCover: Boolean = false): Size {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return if (isFoldCover) {
            Size((metrics.heightPixels * 0.39f).roundToInt(), metrics.heightPixels)
        } else {
            Size(metrics.widthPixels, metrics.heightPixels)
        }
    }
    /**
     * All three checks must pass, in order: the uri resolves to a path, the file is a GIF, and
     * both sides are strictly over 128px. This is stricter than isGifSpecCheck, which accepts
     * exactly 128.
     */
    fun convertIntentGifToVideo(requestedUri: Uri, context: Context): Boolean {
        return FileUtils.getPath(requestedUri.toString()) != null && BitmapUtils.isGifFile(requestedUri, context) && checkGifSize(requestedUri, context)
    }

    @JvmStatic
    fun isFoldMainScreen(context: Context): Boolean {
        return Feature.isTopProjet() && !ClockUtils.isDisplayDeviceTypeSub(context.resources.configuration)
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Below 600dp the
     * width is the window minus both side margins, capped at the phone maximum. From 600dp to
     * 959dp it is 86% of the window, but never below the tablet minimum. From 960dp it is the
     * window width kept between the tablet minimum and maximum. For example, a 1600px window in
     * the middle band gives 1376px.
     */
    fun getPanelWidth(context: Context): Int {
        var width = (context as Activity).windowManager.currentWindowMetrics.bounds.width()
        var smallestScreenWidthDp = context.resources.configuration.smallestScreenWidthDp
        var recyclerViewSideMargin = context.resources.getDimensionPixelSize(R.dimen.clock_panel_recycler_view_side_margin)

        return if (smallestScreenWidthDp < 600) {
            Math.min(
                width - (recyclerViewSideMargin * 2),
                context.resources.getDimensionPixelSize(R.dimen.panel_view_phone_max_width)
            )
        } else if (smallestScreenWidthDp < 960) {
            max(
                context.resources.getDimensionPixelSize(R.dimen.panel_view_tablet_min_width),
                (width * 0.86f).roundToInt()
            )
        } else {

            max(
                context.resources.getDimensionPixelSize(R.dimen.panel_view_tablet_min_width),
                min(
                    width,
                    context.resources.getDimensionPixelSize(R.dimen.panel_view_tablet_max_width)
                )
            )
        }
    }

    /**
     * mainBound holds "portrait|landscape". Portrait takes the first part; otherwise the second
     * part is used if present, or the first if not. For example, "0,0,100,200|0,0,200,100" in
     * landscape gives "0,0,200,100".
     */
    fun getMainBound(context: Context, mainBound: String): String {
        val bound = mainBound.split("|")

        return when {
            bound.isEmpty() -> mainBound
            StateUtils.isPortrait(context) -> bound[0]
            bound.size > 1 -> bound[1]
            else -> bound[0]
        }
    }

    /**
     * The result always has exactly two entries: "a" gives [a, a], and "a|b|c" gives [a, b].
     */
    fun getPortraitLandscapeBounds(mainBound: String): List<String> {
        val bounds = mainBound.split("|")

        // A single bound is used for both portrait and landscape
        return when (bounds.size) {
            0 -> listOf("", "")
            1 -> bounds + bounds[0]
            else -> bounds.take(2)
        }
    }

    /**
     * The bitmap cached on the item is reused only when its size matches exactly. Otherwise a new
     * one is built and overwrites the cache, even when the new result is null. GIFs go through the
     * video thumbnail path.
     */
    fun getThumbnailBitmap(context: Context, item: AlarmBgItemEntity, thumbnailWidth: Int, thumbnailHeight: Int):Bitmap?{

        item.mListThumbnailBitmap?.let {
            if(it.width == thumbnailWidth && it.height == thumbnailHeight)
                return it
        }

        val bitmapToLoad = getThumbnailFromThumbnailUtil(
            context, Uri.parse(item.uri),
            item.isVideo() || item.isGif(), thumbnailWidth, thumbnailHeight
        )

        item.mListThumbnailBitmap = bitmapToLoad

        return bitmapToLoad
    }

    /**
     * Requests a square of the longer side, so 200x300 asks for 300x300. Any exception, including
     * a null file path hitting the !!, falls through to the media-store thumbnail at the original
     * width and height.
     */
    @JvmStatic
    fun getThumbnailFromThumbnailUtil(context: Context, uri: Uri?, isVideo: Boolean, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val filePath = FileUtils.getFilePath(context, uri)
            val thumbnailLength = if (width < height) height else width
            val file = File(filePath!!)
            val size = Size(thumbnailLength, thumbnailLength)
            bitmap = if (isVideo) {
                ThumbnailUtils.createVideoThumbnail(file, size, null)
            } else {
                ThumbnailUtils.createImageThumbnail(file, size, null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "getThumbnailFromThumbnailUtil() / e =$e")
        }
        // Fall back to the media store thumbnail when none could be created
        return bitmap ?: ResizeBitmapUtils.getThumbnailFromMediaStore(context, uri, width, height)
    }

    /**
     * Expects "left,top,right,bottom"; trailing empty pieces are dropped first, and any count
     * other than 4 returns null. Each edge is scaled and then rounded by toRect. For example,
     * "100,200,500,800" at 0.82 gives 82,164,410,656. A piece with no usable number throws
     * NumberFormatException, which is not caught.
     */
    @JvmStatic
    fun getImageBounds(context: Context, bounds: String, isFold: Boolean, isCover: Boolean = false): Rect? {
        val points = bounds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (points.size == 4) {
            val scale = getScaleFactor(context, isFold, isCover)
            return toRect(
                RectF(
                    sanitizeToFloat(points[0]) * scale,
                    sanitizeToFloat(points[1]) * scale,
                    sanitizeToFloat(points[2]) * scale,
                    sanitizeToFloat(points[3]) * scale
                )
            )
        }
        return null
    }

    /**
     * For example, " 12.5px" becomes "12.5". An empty result, or one like "1.2.3", makes toFloat
     * throw NumberFormatException.
     */
    private fun sanitizeToFloat(value: String): Float {
        // Remove all non-numeric characters except for periods and minus signs
        val sanitizedValue = value.trim().replace("[^0-9.\\-]".toRegex(), "")
        return sanitizedValue.toFloat()
    }

    /**
     * mode is passed straight to openAssetFileDescriptor, for example "r". A null uri or a missing
     * file returns null. The caller owns, and must close, the returned descriptor.
     */
    fun getAssetFileDescriptorFromUri(context: Context, uri: Uri?, mode: String): AssetFileDescriptor? {
        Log.d(TAG, "getAssetFileDescriptorFromUri() / uri=$uri/ mode=$mode")

        if (uri == null) {
            return null
        }

        return try {
            val cr = context.contentResolver
            cr.openAssetFileDescriptor(uri, mode)
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "getFileDescriptorFromUri: $e")
            null
        }
    }

    @JvmStatic
    fun toRect(src: RectF): Rect = Rect().also { src.round(it) }

    /**
     * A null from either step turns the Optional empty, so a missing resolver, a missing file or a
     * null descriptor all end in null. Only the raw FileDescriptor is returned; the
     * ParcelFileDescriptor wrapper is not kept.
     */
    fun getFileDescriptorFromUri(context: Context, uri: Uri?, mode: String): FileDescriptor? {
        Log.d(TAG, "getFileDescriptorFromUri() / uri=$uri/ mode=$mode")
        if (uri == null) {
            return null
        }
        return Optional.ofNullable(context.contentResolver)
            .map { contentResolver: ContentResolver ->
                try {
                    contentResolver.openFileDescriptor(uri, mode)
                } catch (e: FileNotFoundException) {
                    Log.e(TAG, "getFileDescriptorFromUri: $e")
                    null
                }
            }
            .map { it?.fileDescriptor }
            .orElse(null)
    }

    /**
     * The checks run in priority order: category 2 wins over isVideo, and any video wins over the
     * preset ids. For example, category 1, id 4 with isVideo true gives "user_content_video".
     * Unlisted preset ids, including 5, give "preset_monochrome_light".
     */
    fun getAlarmBgTypeForSaLog(category: Int, id: Int, isVideo: Boolean): String {
        return if (category == 2) {
            "AR emoji"
        } else if (isVideo) {
            "user_content_video"
        } else if (category == 1) {
            when (id) {
                1 -> "preset_dark_default"
                2 -> "preset_light"
                3 -> "preset_simple_black"
                4 -> "preset_natural_light"
                6 -> "Weather"
                else -> "preset_monochrome_light"
            }
        } else "user_content_image" // Custom image
    }

    /**
     * Opens the GIF through the decoder just to read its size; both sides must be strictly greater
     * than 128px.
     */
    private fun checkGifSize(uri:Uri, context: Context): Boolean {
        val decoder = QuramAGIFDecoder(context, uri)
        return (decoder.height > 128 && decoder.width > 128)
    }
    /**
     * Does nothing while isDialogVisible is true. The agree button dismisses first and then calls
     * its callback; the disagree button calls its callback first and then dismisses. Touches
     * outside the dialog do not cancel it.
     */
    fun showWeatherLocationDialog(context: Context, onWeatherPermissionAgreed: () -> Unit, onWeatherPermissionDisagreed: () -> Unit) {
        if (!AlarmBgCommonUtils.isDialogVisible()) {
            Log.secD(TAG, "showWeatherLocationDialog called")
            // Starts true so every way of closing the dialog counts as a refusal. Only the two
            // buttons clear it, each before dismissing, so the dismiss listener sees false.
            var isDisagree = true
            val layoutInflater = LayoutInflater.from(context)
            val emptyDialogFrame = layoutInflater.inflate(R.layout.weather_location_dialog, null)

            val buttonAgree = emptyDialogFrame.findViewById<Button>(R.id.button_agree)
            val buttonDisagree = emptyDialogFrame.findViewById<Button>(R.id.button_disagree)

            val dialogBuilder = if (StateUtils.isCustomTheme(context)) {
                AlertDialog.Builder(context, R.style.UnmappedColorMyCustomThemeForDialog)
            } else {
                AlertDialog.Builder(context, R.style.MyCustomThemeForDialog)
            }

            dialogBuilder.setView(emptyDialogFrame)
            // The earlier dialog reference is dropped without dismissing it; only cleanupDialog
            // dismisses the tracked dialog.
            AlarmBgCommonUtils.setMDialog(null)
            AlarmBgCommonUtils.setMDialog(dialogBuilder.create())

            buttonAgree.setOnClickListener {
                isDisagree = false
                mDialog?.dismiss()
                onWeatherPermissionAgreed()
            }
            buttonDisagree.setOnClickListener {
                isDisagree = false
                onWeatherPermissionDisagreed()
                mDialog?.dismiss()
            }

            // The flag is set before show, so a second call that arrives during show already sees
            // it.
            AlarmBgCommonUtils.setDialogVisible(true)
            AlarmBgCommonUtils.getMDialog()?.setCanceledOnTouchOutside(false)
            AlarmBgCommonUtils.getMDialog()?.semSetBackgroundBlurEnabled(true)
            AlarmBgCommonUtils.getMDialog()?.show()
            // The listener is added after show, but a dismissal can only happen through a later
            // user action, so it still sees every close. Because the disagree button cleared
            // isDisagree, that button does not trigger the disagree callback a second time.
            AlarmBgCommonUtils.getMDialog()?.setOnDismissListener { dialog ->
                AlarmBgCommonUtils.setDialogVisible(false)
                if (isDisagree) {
                    onWeatherPermissionDisagreed()
                }
            }
        }
    }
    /**
     * What the alarm edit screen opens for its background row: the preview of the alarm's
     * background (category, id and clock layout) over its time, name and snooze setting. Saving
     * there writes the choice to the edit screen's temporary preferences (FROM_ALARM_EDIT).
     */
    @JvmStatic
    fun getAlarmBackgroundIntent(
        context: Context,
        launchFrom: AlarmBgConstants.LaunchFrom,
        category: Int,
        id: Int,
        layoutId: Int,
        alarmTime: Long,
        alarmName: String?,
        isSnoozeOn: Boolean,
        snoozeDuration: Int,
        alarmVolume: Int
    ): Intent = Intent(context, PreviewActivity::class.java).apply {
        putExtra("alarm_bg_started_from", AlarmBgEntry.FROM_ALARM_EDIT)
        putExtra("alarm_edit_started_from", launchFrom.value)
        putExtra("is_preload", category)
        putExtra("_id", id)
        putExtra("layout_id", layoutId)
        putExtra("alarm_next_alert_time", alarmTime)
        putExtra("alarm_title", alarmName)
        putExtra("is_snooze_on", isSnoozeOn)
        putExtra("alarm_snooze_duration", snoozeDuration)
        putExtra("alarm_sound", alarmVolume)
    }

    fun isWeatherAvailable(context: Context): Boolean {
        // WeatherApi is queried twice, once for the log and once for the result. Weather counts as
        // available only when current-location weather is non-null.
        Log.secD(TAG, "isWeatherAvailable: " + WeatherApi.getCurrentLocationWeather(context))
        return WeatherApi.getCurrentLocationWeather(context) != null
    }
    /**
     * A plain string-prefix test against the app's external DCIM folder, which is where
     * getOutputFilePath writes, so those outputs return true. A null folder throws from the !!.
     */
    fun isAppInternalFilePath(context: Context, path: String): Boolean {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
        return path.startsWith(directory!!.absolutePath)
    }

    @JvmStatic
    fun isFeaturedBlurEffectRequired(id: Int): Boolean {
        return id in 1..5
    }

    @JvmStatic
    fun isFeaturedVideoBackground(id: Int): Boolean {
        return id == 4 || id == 5
    }

    @JvmStatic
    fun isFeaturedWeatherBackground(id: Int): Boolean {
        return id == 6
    }

    /**
     * Returns true only when the app has more than one task; a null task list counts as false.
     */
    fun isAppOnBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks
        val result: Boolean

        result = if (appTasks == null) {
            false
        } else {
            appTasks.size > 1
        }

        return result
    }

    @JvmStatic
    fun openApp(context: Context, packageName: String?) {
        if (AlarmBgCommonUtils.isAppOnBackground(context)) {
            val packageManager = context.packageManager
            try {
                val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName!!)
                intent?.let {
                    it.addCategory(Intent.CATEGORY_LAUNCHER)
                    context.startActivity(it)
                }
            } catch (e: ActivityNotFoundException) {
                Log.secD("BasePreviewFragment", e.message)
            }
        }
    }

    /**
     * Result for a library background: the subtype is always XML and no uri is included.
     */
    fun getPreviewResultIntent(id: Int, category: Int?, alarmTime: Long?, alarmName: String?): Intent{
        return Intent().apply {
            putExtra("_id", id)
            putExtra("is_preload", category)
            putExtra("subType", AlarmBgSubType.ALARM_BG_SUB_TYPE_XML)
            putExtra("alarm_next_alert_time", alarmTime)
            putExtra("alarm_title", alarmName)
        }
    }

    /**
     * GIFs and videos both get the video subtype. The stored uri string is parsed back into a Uri
     * extra.
     */
    fun getPreviewResultIntent(alarmBgItemEntity: AlarmBgItemEntity, alarmTime: Long?, alarmName: String?): Intent {
        return Intent().apply {
            putExtra("_id", alarmBgItemEntity.id)
            if (alarmBgItemEntity.isVideo() || alarmBgItemEntity.isGif()) {
                putExtra("subType", AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO)
            } else {
                putExtra("subType", AlarmBgSubType.ALARM_BG_SUB_TYPE_IMAGE)
            }
            putExtra("uri", Uri.parse(alarmBgItemEntity.uri))
            putExtra("is_preload", alarmBgItemEntity.category)
            putExtra("alarm_next_alert_time", alarmTime)
            putExtra("alarm_title", alarmName)
        }
    }

    /**
     * Result for a gallery pick: the subtype comes from the MIME type, and _id is always -1 and
     * is_preload always 0, whatever the item.
     */
    fun getPreviewResultIntent(bucketData: DataSourceGallery.BucketData, alarmTime: Long?, alarmName: String?): Intent {
        return Intent().apply {
            if (FileUtils.isVideoFromMIME(bucketData.mimeType) || FileUtils.isGifFromMIME(bucketData.mimeType)) {
                putExtra("subType", AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO)
            } else {
                putExtra("subType", AlarmBgSubType.ALARM_BG_SUB_TYPE_IMAGE)
            }
            putExtra(
                "_id",
                -1
            )
            putExtra("uri", Uri.parse(bucketData.path))
            putExtra("alarm_next_alert_time", alarmTime)
            putExtra("alarm_title", alarmName)
            putExtra("is_preload", 0)
        }
    }

    /**
     * A null value is a no-op. An IOException from close is logged and swallowed; any other
     * exception still propagates to the caller.
     */
    fun closeSilently(c: Closeable?) {
        if (c == null) {
            return
        }

        try {
            c.close()
        } catch (t: IOException) {
            android.util.Log.e(TAG, "prevPowerOf2() / close fail ", t)
        }
    }
}
