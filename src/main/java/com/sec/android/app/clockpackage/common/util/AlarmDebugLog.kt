/*
 * Collects static helpers with no shared state. The debug log writes each message to logcat and
 * also appends it, with the current millis and the tag, as one line of a single string in the
 * boot-aware context's preferences; prepare clears that string. The other helpers format numbers
 * and names for the default locale, apply dimension resources as margins and padding, and create
 * the stopwatch notification channel.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import java.text.NumberFormat
import java.util.Locale

/** Alarm debug log lines, and the number, text and layout helpers the alarm screens share. */
object AlarmDebugLog {
    private const val TAG = "AlarmDebugLog"
    private const val PREFS = "alarm_debug_log"
    private const val KEY_LINES = "lines"
    private const val MAX_LINES = 100

    // Debug log: the last lines are kept in the device-protected preferences for bug reports.

    @JvmStatic
    fun write(context: Context, tag: String, msg: String) {
        Log.d(tag, msg)
        val prefs = ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Reads the stored lines, drops empty ones and keeps the last 99, so with the new line at
        // most 100 remain: 100 stored lines become the last 99 plus the new one. A message that
        // contains a newline counts as several lines on the next read.
        val lines = prefs.getString(KEY_LINES, "")!!.split('\n').filter { it.isNotEmpty() }.takeLast(MAX_LINES - 1)
        // apply() writes asynchronously, so the call returns before the preferences are saved.
        prefs.edit().putString(KEY_LINES, (lines + "${System.currentTimeMillis()} $tag: $msg").joinToString("\n")).apply()
    }

    @JvmStatic fun log(tag: String, msg: String) = Log.d(tag, msg)

    /** Starts a new debug log. */
    @JvmStatic
    fun prepare(context: Context) {
        ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_LINES).apply()
    }

    // Numbers and text

    @JvmStatic fun formatOneDigit(value: Int): String = NumberFormat.getInstance().format(value.toLong())

    /**
     * Pads to two digits: 7 gives "07", and 12 stays "12".
     */
    @JvmStatic fun formatTwoDigits(value: Int): String = String.format(Locale.getDefault(), "%02d", value)

    @JvmStatic fun toLocaleDigits(text: String): String =
        text.map { if (it.isDigit()) NumberFormat.getInstance().format(it.digitToInt().toLong()) else it.toString() }.joinToString("")

    @JvmStatic fun getTimeSeparator(context: Context): String = StringProcessingUtils.getTimeSeparatorText(context)

    /** The name of a Calendar day of the week in the given form (0 full, 3 shortest). */
    @JvmStatic
    fun formatNumber(context: Context, dayOfWeek: Int, type: Int): String? = StringProcessingUtils.getDayOfWeekString(context, dayOfWeek, type)

    /** Whether two names are the same apart from case and surrounding or doubled spaces. */
    @JvmStatic
    fun isSimilar(a: String, b: String): Boolean {
        // Trims, collapses runs of whitespace to one space and lowercases, so "  Wake   Up " and
        // "wake up" match.
        fun norm(s: String) = s.trim().replace(Regex("\\s+"), " ").lowercase(Locale.getDefault())
        return norm(a) == norm(b)
    }

    // Layout

    private fun dimen(resources: Resources, id: Int): Int = if (id == 0) 0 else resources.getDimensionPixelSize(id)

    @JvmStatic
    fun setHorizontalMargins(context: Context, views: Array<out View?>, startDimen: Int, endDimen: Int) {
        val start = dimen(context.resources, startDimen)
        // An end id of 0 mirrors the start margin, and a start id of 0 gives a margin of 0 through
        // dimen.
        val end = if (endDimen == 0) start else dimen(context.resources, endDimen)
        views.forEach { view ->
            val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return@forEach
            params.marginStart = start
            params.marginEnd = end
            view.layoutParams = params
        }
    }

    @JvmStatic
    fun getDividerMarginStart(resources: Resources, normalDimen: Int, freeformDimen: Int): Int =
        dimen(resources, if (resources.configuration.toString().contains("mWindowingMode=freeform")) freeformDimen else normalDimen)

    @JvmStatic
    fun getDividerMarginEnd(resources: Resources, dimenId: Int): Int = dimen(resources, dimenId)

    @JvmStatic
    fun setDividerMargins(views: Array<out View?>, start: Int, end: Int) {
        views.forEach { view ->
            val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return@forEach
            // Unlike setHorizontalMargins, start and end here are pixel values, not dimension ids.
            params.marginStart = start
            params.marginEnd = end
            view.layoutParams = params
        }
    }

    @JvmStatic
    fun setDividerInset(context: Context, dividers: Array<out View?>, insetDimen: Int) =
        setHorizontalMargins(context, dividers, insetDimen, insetDimen)

    /** Pads each view: horizontal and vertical dimensions, start/end then top/bottom. */
    @JvmStatic
    fun setViewsPadding(startDimen: Int, topDimen: Int, endDimen: Int, bottomDimen: Int, context: Context, vararg views: View?) {
        val r = context.resources
        // Relative padding, so start and end swap sides in right-to-left layouts; an id of 0 gives
        // 0.
        views.forEach { it?.setPaddingRelative(dimen(r, startDimen), dimen(r, topDimen), dimen(r, endDimen), dimen(r, bottomDimen)) }
    }

    // Notifications

    /** The stopwatch's notification channel. */
    @JvmStatic
    fun createNotificationChannels(context: Context) {
        // Without a NotificationManager no channel is created.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel("notification_channel_stopwatch", "Stopwatch", NotificationManager.IMPORTANCE_LOW)
        )
    }
}
