/*
 * Supports the clock widget settings screen by turning a stored 0–255 transparency alpha into one
 * of three levels and back, with cut-offs chosen by StateUtilsBase.isLowMemDevice. It also decodes
 * and blurs the keyguard cover wallpaper into a drawable, dims or enables controls, inflates or
 * shows the view stubs a widget type needs, writes initial preferences back and sends widget
 * broadcasts. No state is kept between calls besides constants.
 */
package com.sec.android.app.clockpackage.commonwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import com.samsung.android.graphics.SemGfxImageFilter
import com.samsung.android.view.SemWindowManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import java.io.IOException

object WidgetSettingsUtils {
    const val TAG = "WidgetSettingsUtils"
    private const val TYPE = "cover_wallpaper"
    private const val URI_HEADER_KEYGUARD_IMAGE = "content://com.android.systemui.keyguard.image"

    /**
     * Rounds alpha/255 to two decimals and buckets it into level 0, 1 or 2 at the same percentages
     * getCurrentTransparentDecimal returns. Example: 166/255 ≈ 0.651 rounds to 0.65, which is
     * level 1 on a normal device but level 0 on a low-memory one, where everything up to 0.8 is
     * level 0.
     */
    fun getCurrentTransparent(transparency: Int): Int {
        val value = Math.round(transparency / 255.0f * 100.0) / 100.0

        if (StateUtilsBase.isLowMemDevice()) {
            if (value <= 0.8) {
                return 0
            } else if (value > 0.8 && value <= 0.9) {
                return 1
            }
        } else {
            if (value <= 0.3) {
                return 0
            } else if (value > 0.3 && value <= 0.65) {
                return 1
            }
        }

        return 2
    }

    /**
     * Inverse of getCurrentTransparent: maps a level to a percentage, and any level other than 0
     * or 1 yields 100.
     */
    fun getCurrentTransparentDecimal(transparency: Int): Int {
        if (StateUtilsBase.isLowMemDevice()) {
            if (transparency == 0) return 80
            if (transparency == 1) return 90
        } else {
            if (transparency == 0) return 30
            if (transparency == 1) return 65
        }
        return 100
    }

    fun getCurrentTransparentDecimalValue(transparency: Int): Int {
        // Integer arithmetic truncates. Level 1 on a normal device gives 65 * 255 / 100 = 165, and
        // 165/255 rounds back to 0.65, level 1. On a low-memory device it gives 90 * 255 / 100 =
        // 229, which rounds back to 0.90.
        return getCurrentTransparentDecimal(transparency) * 0xff / 100
    }

    private fun makeBlankBitmap(context: Context): Bitmap {
        val width: Int = context.getResources().getDisplayMetrics().widthPixels
        val height: Int = context.getResources().getDisplayMetrics().heightPixels
        val blankBitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return blankBitmap
    }

    /**
     * Returns null when decoding the portrait cover wallpaper from the keyguard content URI throws
     * IOException. Otherwise it returns the image blurred with a preset picked by dark mode.
     */
    fun getWallpaperDrawable(context: Context): BitmapDrawable? {
        val uri: Uri =
            Uri.parse("$URI_HEADER_KEYGUARD_IMAGE/portrait?type=$TYPE")
        val source: ImageDecoder.Source = ImageDecoder.createSource(context.getContentResolver(), uri)

        var bitmap: Bitmap
        lateinit var blurFilter: SemGfxImageFilter
        lateinit var blankBitmap: Bitmap
        try {
            // The software allocator keeps the decoded pixels in ordinary memory rather than in a
            // hardware bitmap, whose pixels cannot be read or changed directly.
            bitmap = ImageDecoder.decodeBitmap(source) { decoder: ImageDecoder, _, _ ->
                decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE)
            }

            blurFilter = SemGfxImageFilter()

            blurFilter.setBlurPreset(
                if (AppWidgetUtils.getDarkModeConfig(context))
                    16
                else
                    13
            )
            // Built before blurring so a fallback is ready if applyToBitmap throws. Because it
            // sits inside the IOException block, a failed decode returns null before reaching this
            // line.
            blankBitmap = makeBlankBitmap(context)
        } catch (e: IOException) {
            Log.e(TAG, "getWallpaperDrawable: " + e.message)
            return null
        }

        // A blank bitmap is used when blurring fails
        try {
            bitmap = blurFilter.applyToBitmap(bitmap)
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
            bitmap = blankBitmap
        }

        try {
            return BitmapDrawable(context.getResources(), bitmap)
        } catch (e: IOException) {
            Log.e(TAG, "getWallpaperDrawable: " + e.message)
        }
        return null
    }

    /**
     * Dims the spinner to 40% opacity and blocks input; enableSpinnerOptions reverses all three
     * settings. A null spinner is ignored.
     */
    fun disableSpinnerOptions(spinner: Spinner?) {
        spinner?.setEnabled(false)
        spinner?.setClickable(false)
        spinner?.setAlpha(0.4f)
    }

    fun enableSpinnerOptions(spinner: Spinner?) {
        spinner?.setEnabled(true)
        spinner?.setClickable(true)
        spinner?.setAlpha(1.0f)
    }

    fun updateHijriModeLayout(hijriModeLayout: View?, alpha: Float, isEnable: Boolean) {
        // Does nothing for a null layout; the caller passes the alpha and the enabled state
        // separately.
        if (hijriModeLayout != null) {
            hijriModeLayout.setAlpha(alpha)
            hijriModeLayout.setEnabled(isEnable)
            hijriModeLayout.setClickable(isEnable)
        }
    }

    fun updateHijriModeSwitch(hijriModeSwitch: View?, isEnable: Boolean) {
        hijriModeSwitch?.setClickable(isEnable)
        hijriModeSwitch?.setEnabled(isEnable)
    }

    /**
     * Unlike the other helpers this one also sets the activated state, and it takes a non-null
     * layout.
     */
    fun enableDisableBackgroundShapes(backgroundShapesLayout: LinearLayout, alpha: Float, isEnable: Boolean) {
        backgroundShapesLayout.setAlpha(alpha)
        backgroundShapesLayout.setEnabled(isEnable)
        backgroundShapesLayout.setClickable(isEnable)
        backgroundShapesLayout.setActivated(isEnable)
    }

    fun sendBroadcastForWidget(activity: WidgetSettingActivity, intentActionName: String?, mAppWidgetId: Int) {
        val widgetIntent = Intent()
        // Limiting the intent to this package keeps delivery to the clock app's own receivers. The
        // widget id travels in the standard AppWidgetManager extra.
        widgetIntent.setPackage("com.sec.android.app.clockpackage")
        widgetIntent.addFlags(402653184)
        widgetIntent.setAction(intentActionName)
        widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
        activity.sendBroadcast(widgetIntent)
    }

    /**
     * Each value goes through a new ClockWidgetsPrefManager and is keyed by widget id and type.
     * restoreClockWidgetPreferences2 does the same for theme and transparency.
     */
    fun restoreClockWidgetPreferences1(
            context: Context, appWidgetId: Int,
            widgetType: Int, defaultAppSettings: Boolean,
            dayNightEnabled: Boolean, initialBackgroundStyle: Int,
            initialShowBackground: Boolean, mInitialStyle: Int
    ) {
        ClockWidgetsPrefManager().setDefaultAppSettings(context, appWidgetId, widgetType, defaultAppSettings)
        ClockWidgetsPrefManager().setShowDayNightState(context, appWidgetId, widgetType, dayNightEnabled)
        ClockWidgetsPrefManager().setBackgroundStyleValue(context, appWidgetId, widgetType, initialBackgroundStyle)
        ClockWidgetsPrefManager().setShowBackgroundValue(context, appWidgetId, widgetType, initialShowBackground)
        ClockWidgetsPrefManager().setAnalogClockStyleValue(context, appWidgetId, widgetType, mInitialStyle)
    }

    fun restoreClockWidgetPreferences2(
            context: Context, appWidgetId: Int,
            widgetType: Int, initialTheme: Int, initialTransparency: Int
    ) {
        ClockWidgetsPrefManager().setThemeValue(context, appWidgetId, widgetType, initialTheme)
        ClockWidgetsPrefManager().setTransparencyValue(context, appWidgetId, widgetType, initialTransparency)
    }

    fun setWidgetLayoutWithWidgetType(widgetType: Int, activity: WidgetSettingActivity) {
        // Types 1 and 4 get the dual clock stubs, the divider and the day/night row. Type 2 gets
        // the alarm edit stub, and any other type leaves the layout unchanged.
        if (widgetType == 1 || widgetType == 4) {
            setDualClockViewStubVisibility(activity)
            activity.findViewById<View>(R.id.line0).setVisibility(View.VISIBLE)
            activity.findViewById<RelativeLayout>(R.id.show_day_night_layout).setVisibility(View.VISIBLE)
        }

        if (widgetType == 4) {
            setDualClockViewStubVisibility(activity)
        }

        if (widgetType == 2) {
            val alarmSettingViewStub = activity.findViewById<ViewStub?>(R.id.alarm_widget_setting_edit_viewstub)
            if (alarmSettingViewStub != null) {
                // A stub that still has a parent has not been inflated, and inflating removes it
                // from the hierarchy. A stub found without a parent is therefore only made
                // visible.
                if (alarmSettingViewStub.parent != null) {
                    alarmSettingViewStub.inflate()
                } else {
                    alarmSettingViewStub.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Applies the same inflate-or-show rule to the city container and to both clock stubs, and
     * skips any stub that is not found.
     */
    private fun setDualClockViewStubVisibility(activity: WidgetSettingActivity) {
        val dualCityViewStub = activity.findViewById<ViewStub?>(R.id.dual_clock_city_container_stub)
        if (dualCityViewStub != null) {
            if (dualCityViewStub.parent != null) {
                dualCityViewStub.inflate()
            } else {
                dualCityViewStub.setVisibility(View.VISIBLE)
            }
        }
        val dualFirstViewStub = activity.findViewById<ViewStub?>(R.id.dual_clock_first_stub)
        if (dualFirstViewStub != null) {
            if (dualFirstViewStub.parent != null) {
                dualFirstViewStub.inflate()
            } else {
                dualFirstViewStub.setVisibility(View.VISIBLE)
            }
        }
        val dualSecondViewStub = activity.findViewById<ViewStub?>(R.id.dual_clock_second_stub)
        if (dualSecondViewStub != null) {
            if (dualSecondViewStub.parent != null) {
                dualSecondViewStub.inflate()
            } else {
                dualSecondViewStub.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Registers or releases the activity's component for the key event CLOCK_KEYCODE. Any
     * Exception, including the one thrown by !! when the window manager is null, is logged instead
     * of propagated.
     */
    fun requestSystemKeyEvent(activity: WidgetSettingActivity, request: Boolean) {
        val CLOCK_KEYCODE = 3
        val wm = SemWindowManager.getInstance()

        try {
            if (request) {
                wm!!.registerSystemKeyEvent(
                    CLOCK_KEYCODE,
                    activity.componentName,
                    11
                )
            } else {
                wm!!.unregisterSystemKeyEvent(CLOCK_KEYCODE, activity.componentName)
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    fun getWidgetProviderClassName(context: Context, appWidgetId: Int): String {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
        // Falls back to an empty string when the id has no widget info or that info has no
        // provider.
        return if (appWidgetInfo != null && appWidgetInfo.provider != null) {
            appWidgetInfo.provider.className
        } else {
            ""
        }
    }
}
