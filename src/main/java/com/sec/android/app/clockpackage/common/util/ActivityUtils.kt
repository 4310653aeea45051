/*
 * Small static helpers, several of which forward to ClockUtilsBase or ClockUtils, or to each other
 * under a second name. The top-activity helpers share one lookup of the first running task, and
 * the night-mode helpers all read the uiMode night bits. startClockService and notifyChange reach
 * other components through an explicit service intent and a content URI.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

/** Screens, the task's top activity, type faces and the clock service. */
object ActivityUtils {
    const val CLOCK_SERVICE_CLASS = "com.sec.android.app.clockpackage.timer.service.TimerNotificationService"

    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var c = context
        // Unwraps base contexts until an Activity appears; an application or service context ends
        // the loop and gives null.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @JvmStatic fun dpToPx(dp: Int, context: Context): Int = ClockUtilsBase.convertDpToPixel(context, dp)

    @JvmStatic fun getStorageContext(context: Context): Context = ClockUtils.getBootAwareContext(context)

    @Suppress("DEPRECATION")
    private fun topActivity(context: Context) =
        context.getSystemService(ActivityManager::class.java)?.getRunningTasks(1)?.firstOrNull()?.topActivity

    /**
     * An empty string rather than null when no top activity is found.
     */
    @JvmStatic fun getTopActivityName(context: Context): String = topActivity(context)?.className ?: ""

    @JvmStatic fun getTopActivityClassName(context: Context): String = getTopActivityName(context)

    @JvmStatic fun isClockTopActivity(context: Context): Boolean = topActivity(context)?.packageName == context.packageName

    @JvmStatic fun isTopActivityVisible(activity: Activity): Boolean = activity.hasWindowFocus() && !activity.isFinishing

    @JvmStatic
    fun isNightModeOn(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic fun isDarkMode(context: Context): Boolean = isNightModeOn(context)

    @JvmStatic fun isDarkTheme(context: Context): Boolean = isNightModeOn(context)

    @JvmStatic fun getTypeface(context: Context): Typeface = ClockUtilsBase.getFontFromOpenTheme(context) ?: Typeface.DEFAULT

    @JvmStatic fun getClockTypeface(context: Context): Typeface = getTypeface(context)

    @JvmStatic
    fun setTextSizeScaled(context: Context, textView: TextView?, textSize: Float) =
        ClockUtilsBase.setLargeTextSize(context, textView, textSize)

    @JvmStatic
    fun applyTextSize(context: Context, textView: TextView?, textSize: Int) {
        // The size is set in px units, so the value from getMaxTextSize is not scaled again by the
        // font scale.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClockUtils.getMaxTextSize(context, textSize.toFloat()))
    }

    /** Starts the clock's notification service for the given part ("TIMER"). */
    @JvmStatic
    fun startClockService(context: Context, part: String) {
        val intent = Intent().setClassName(context, CLOCK_SERVICE_CLASS).setAction(part)
        try {
            // A failure is only logged, so callers cannot tell whether the service started.
            context.startForegroundService(intent)
        } catch (e: IllegalStateException) {
            Log.w("ActivityUtils", "startClockService: $e")
        }
    }

    /** Tells the screen's content observers that the given part (0 alarm ... 3 timer) changed. */
    @JvmStatic
    fun notifyChange(part: Int, context: Context) {
        context.contentResolver.notifyChange(android.net.Uri.parse("content://${context.packageName}/tab/$part"), null)
    }
}
