/*
 * Formats stopwatch elapsed milliseconds into clock-style text and spoken descriptions, and copies
 * a lap list to the clipboard as column-aligned text. The object holds no state, and every time
 * function splits the milliseconds by integer division into hours, minutes, seconds and
 * hundredths. setContentDescriptionForTime does the split and passes the parts to
 * getDescriptionString, which adds a unit resource after each part. stopwatchListCopyUtil builds
 * its text with getCopiedListItems and compares it with the current clip to pick a toast message.
 * It also reports whether a stopwatch-channel notification is showing, creating the channels first
 * if that channel is missing.
 */
package com.sec.android.app.clockpackage.stopwatch.utils

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.NotificationChannelUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

object StopwatchUtils {
    /**
     * Hours are not capped, so 100 hours or more print with more than two digits. Example: 3723456
     * gives "01:02:03.45", or "01:02:03" when hideMillisAfterOneHour is set, while 65430 gives
     * "01:05.43".
     */
    fun convertTimeFromMillis(
        millis: Long,
        hideMillisAfterOneHour: Boolean = false,
    ): String {
        var timeString: String
        val hour = millis / 3600000
        val minute = millis % 3600000 / 60000
        val second = millis % 60000 / 1000
        // This is hundredths, truncated rather than rounded, so 999 ms gives 99.
        val millisecond = millis % 1000 / 10
        if (hour >= 1) {
            timeString =
                if (hideMillisAfterOneHour) {
                    String.format("%02d:%02d:%02d", hour, minute, second)
                } else {
                    String.format("%02d:%02d:%02d.%02d", hour, minute, second, millisecond)
                }
        } else {
            timeString = String.format("%02d:%02d.%02d", minute, second, millisecond)
        }
        return timeString
    }

    /**
     * Only whole seconds are kept: each unit is the total in that unit minus the next larger unit
     * converted down, so 3723456 gives "01:02:03".
     */
    fun makeTimeString(milliSeconds: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(milliSeconds)
        val minutes =
            (TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)))
        val seconds =
            (TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)))
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Uses the same split as convertTimeFromMillis, narrowed to Int for the description builder.
     */
    fun setContentDescriptionForTime(
        context: Context,
        millis: Long,
    ): String {
        val hour = (millis / 3600000).toInt()
        val minute = ((millis % 3600000) / 60000).toInt()
        val second = ((millis % 60000) / 1000).toInt()
        val millisecond = ((millis % 1000) / 10).toInt()
        return getDescriptionString(context, hour, minute, second, millisecond)
    }

    fun getDescriptionString(
        context: Context,
        hour: Int,
        minute: Int,
        second: Int,
        millisecond: Int,
    ): String {
        // The fraction is left out when the hundredths are zero, so 5 s 0 hundredths reads "5",
        // while 5 s 7 hundredths appends a dot and the hundredths from
        // StringProcessingUtils.toTwoDigitString.
        val secondString =
            buildString {
                append(second)
                if (millisecond != 0) {
                    append(".")
                    append(StringProcessingUtils.toTwoDigitString(millisecond))
                }
            }
        val resource = context.resources
        // A zero hour or minute leaves that part out, but seconds are always spoken. A value of
        // exactly 1 uses timer_hour or timer_minute, and any other value uses timer_hr or
        // timer_min. Example: hour 2, minute 0, second 5 gives "2" + timer_hr + "5" + timer_sec.
        return when (hour) {
            0 ->
                when (minute) {
                    0 -> secondString + resource.getString(R.string.timer_sec)
                    1 ->
                        minute.toString() + resource.getString(R.string.timer_minute) +
                            secondString + resource.getString(R.string.timer_sec)

                    else ->
                        minute.toString() + resource.getString(R.string.timer_min) +
                            secondString + resource.getString(R.string.timer_sec)
                }

            1 ->
                when (minute) {
                    0 -> hour.toString() + resource.getString(R.string.timer_hour) +
                        secondString + resource.getString(R.string.timer_sec)

                    1 -> hour.toString() + resource.getString(R.string.timer_hour) +
                        minute.toString() + resource.getString(R.string.timer_minute) +
                        secondString + resource.getString(R.string.timer_sec)

                    else -> hour.toString() + resource.getString(R.string.timer_hour) +
                        minute.toString() + resource.getString(R.string.timer_min) +
                        secondString + resource.getString(R.string.timer_sec)
                }

            else ->
                when (minute) {
                    0 -> hour.toString() + resource.getString(R.string.timer_hr) + secondString + resource.getString(R.string.timer_sec)
                    1 -> hour.toString() + resource.getString(R.string.timer_hr) +
                        minute.toString() + resource.getString(R.string.timer_minute) +
                        secondString + resource.getString(R.string.timer_sec)

                    else -> hour.toString() + resource.getString(R.string.timer_hr) +
                        minute.toString() + resource.getString(R.string.timer_min) +
                        secondString + resource.getString(R.string.timer_sec)
                }
        }
    }

    fun isStopWatchNotificationPresent(context: Context): Boolean {
        var stopWatchNotificationPresent = false
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A missing stopwatch channel makes all channels be created before the scan.
        if (notificationManager.getNotificationChannel("notification_channel_stopwatch") ==
            null
        ) {
            NotificationChannelUtils.createAllChannels(context)
        }
        val activeNotifications = notificationManager.activeNotifications
        // The check stops at the first active notification whose channel id matches the literal
        // id.
        for (notification in activeNotifications) {
            if (notification.notification.channelId ==
                "notification_channel_stopwatch"
            ) {
                stopWatchNotificationPresent = true
                break
            }
        }
        return stopWatchNotificationPresent
    }

    fun isLongLanguage(): Boolean {
        // Only the language code of the default locale is compared, so the region plays no part.
        val language = Locale.getDefault().language
        val longLanguages = arrayOf("ml", "ta", "kn", "mk")
        return longLanguages.toList().contains(language)
    }

    /**
     * Returns the larger of defaultMax and 70% of the screen width. Example: a 400 dp screen gives
     * 280, so defaultMax 320 wins and 320 dp is returned.
     */
    fun getMaxWidthDpForLapList(
        config: Configuration,
        defaultMax: Int,
    ): Dp = max(defaultMax, (0.7 * config.screenWidthDp).toInt()).dp

    fun stopwatchListCopyUtil(
        context: Context,
        lapList: List<StopwatchItem>,
    ) {
        val applicationContext = context.applicationContext
        val clipboardManager = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The old clip is read before it is overwritten, and only the text of its first item is
        // kept for the comparison below.
        val primaryClip = clipboardManager.primaryClip
        val primaryClipItem = primaryClip?.getItemAt(0)
        var previousCopiedItems: String? = null
        if (primaryClipItem != null && primaryClipItem.text != null) {
            previousCopiedItems = primaryClipItem.text.toString()
        }
        val curCopiedItems = getCopiedListItems(lapList)
        val clipData = ClipData.newPlainText("text", curCopiedItems)
        clipboardManager.setPrimaryClip(clipData)
        // No toast is shown when Feature.isTosAndAbove() is true.
        if (!Feature.isTosAndAbove()) {
            // Copying the same laps twice gives the already-copied message.
            if (curCopiedItems != previousCopiedItems) {
                Toast.makeText(context, R.string.item_copied_to_clipboard, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, R.string.item_already_copied_to_clipboard, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Builds the lap list as plain text, one lap per line, latest lap first.
    private fun getCopiedListItems(laps: List<StopwatchItem>): String {
        Log.secD("StopwatchUtils", "get Copied ListItems")
        val copiedTitle = StringBuilder()
        val lapCount = laps.size
        // An empty lap list yields an empty string, and the caller still puts that on the
        // clipboard.
        if (lapCount == 0) {
            return copiedTitle.toString()
        }
        var lapHeadTitle: String
        // Lines are written from the last list entry to the first.
        for (i in (lapCount - 1) downTo  0) {
            // NumberFormat follows the default locale and can insert grouping separators, for
            // example at 1000.
            lapHeadTitle = NumberFormat.getInstance().format(laps[i].mStopwatchId)
            // The pad width shrinks as the id grows: 7 becomes "    7", 42 becomes "  42", and 123
            // stays "123". Longer text is never cut off.
            if (laps[i].mStopwatchId < 10) {
                copiedTitle.append(String.format("%5s", lapHeadTitle))
            } else if (laps[i].mStopwatchId in 10L..<100L) {
                copiedTitle.append(String.format("%4s", lapHeadTitle))
            } else {
                copiedTitle.append(String.format("%3s", lapHeadTitle))
            }
            // Both time columns are right-aligned in 14 characters, each built by joining a time
            // field with its millisecond field.
            copiedTitle.append(String.format("%14s", laps[i].mTimeDiff + laps[i].mMilliSecondDiff))
            copiedTitle.append(String.format("%14s", laps[i].mTime + laps[i].mMilliSecond))
            copiedTitle.append('\n')
        }
        return copiedTitle.toString()
    }
}
