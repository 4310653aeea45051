/*
 * Collects the timer feature's shared helpers in one singleton object. They format durations as
 * clock strings, names and spoken descriptions. They read and write timer settings through the
 * boot-aware timer preferences and size layouts from the current configuration. They also send
 * broadcasts to widgets, the picture-in-picture popup, companion receivers and a wake-up service.
 * Persistent data goes through the TimerDbRepo and TimerManager singletons, and several methods
 * set their context before reading them. The mutable fields here (flags, the completed-timer list,
 * the last drawn second) exist once per process, so every caller shares them. The helpers at the
 * end wrap repository calls for the sub-screen widget and convert TimerItem rows into widget
 * TimerData values.
 */
package com.sec.android.app.clockpackage.timer.util

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Point
import android.graphics.Typeface
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import android.service.dreams.IDreamManager as DreamManagerProxy
import android.service.dreams.IDreamManager
import android.service.dreams.IDreamManager.Stub as IDreamManagerStub

import com.samsung.android.view.SemWindowManager
import com.samsung.android.sem.semDisplayDeviceType
import com.samsung.android.sem.semIsAccessoryKeyboard
import com.samsung.android.sem.semIsDefaultFontStyle
import com.samsung.android.sem.semIsUriValid
import com.sec.android.app.clockpackage.common.ui.WindowSizeClasses
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.NotificationChannelUtils
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.ringtonepicker.util.RingtonePlayer
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.extension.getBootAwareTimerSharedPref
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.receiver.TimerSecurityReceiver
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timerwidget.TimerData as TimerWidgetData
import com.sec.android.app.clockpackage.timer.model.TimerItem

import kotlin.Pair as AlarmGroupState

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlin.math.ceil
import kotlin.math.min

object TimerUtils {
    const val HEIGHT_EXTRA: String = "height"
    private const val TAG = "TimerUtils"
    /**
     * Explicit component class that broadcastIntentAndSendToWear sets for its second send of each
     * intent.
     */
    private const val TIMER_ACTION_RECEIVER =
        "com.samsung.android.companionapps.timer.receiver.TimerActionReceiver"
    /**
     * Receivers of the first, implicit broadcast in broadcastIntentAndSendToWear must hold this
     * permission.
     */
    private const val TIMER_PERMISSION = "com.sec.android.app.clockpackage.permission.RECEIVE_GEAR_DATA"
    const val WIDTH_EXTRA: String = "width"
    /**
     * Seconds value seen by the previous updateTimeView call. It is shared by every caller, so two
     * time views updated in turn compare against each other's seconds.
     */
    private var mSecond = 0

    @JvmField
    var BixbyDismissPip: Boolean = false

    @JvmField
    var BixbyShowInPip: Boolean = false

    @JvmField
    var needToSetFromWidget: Boolean = false

    /**
     * One-shot flag. When it is set, the next deleteFinishedTimers call only clears it and deletes
     * nothing, leaving sCompletedTimers untouched for a later call.
     */
    @JvmField
    var restartFromBixby: Boolean = false

    @JvmField
    var startFromBixby: Boolean = false

    @JvmField
    var startFromBixbyScroll: Boolean = false

    /**
     * IDs of timers that completed. deleteFinishedTimers deletes the ones still in state 4 and
     * then empties the list. startBixbyService reads its size, but only while
     * ClockUtils.sIsTimerServiceRunning is true.
     */
    @JvmField
    var sCompletedTimers: MutableList<Int> = ArrayList<Int>()

    /**
     * Written by getCurrentItemID before that method's repository fallback, so it stays -1 when
     * the returned ID came from the timer list instead of the adapter.
     */
    @JvmField
    var sCurrentShowingTimerId: Int = -1

    /**
     * Picks one of four localized formats so that a zero minute or second part is left out, while
     * hours always appear. For h="1", m="0", s="5" it uses timer_name_hours_seconds with (1, 5).
     * Every argument must be a decimal integer string, or toInt throws NumberFormatException.
     */
    private fun timerName(context: Context, h: String, m: String, s: String): String {
        val resources = context.resources
        if (m.toInt() > 0) {
            if (s.toInt() > 0) {
                val format = resources.getString(R.string.timer_name_hours_minutes_seconds)
                return String.format(format, h.toInt(), m.toInt(), s.toInt())
            }
            val format = resources.getString(R.string.timer_name_hours_minutes)
            return String.format(format, h.toInt(), m.toInt())
        }
        if (s.toInt() > 0) {
            val format = resources.getString(R.string.timer_name_hours_seconds)
            return String.format(format, h.toInt(), s.toInt())
        }
        val format = resources.getString(R.string.timer_name_hours)
        return String.format(format, h.toInt())
    }

    /**
     * Same choice for durations under an hour. When both parts are zero it still falls through to
     * timer_name_seconds and formats 0.
     */
    private fun timerName(context: Context, m: String, s: String): String {
        val resources = context.resources
        if (m.toInt() > 0) {
            if (s.toInt() > 0) {
                val format = resources.getString(R.string.timer_name_minutes_seconds)
                return String.format(format, m.toInt(), s.toInt())
            }
            val format = resources.getString(R.string.timer_name_minutes)
            return String.format(format, m.toInt())
        }
        val format = resources.getString(R.string.timer_name_seconds)
        return String.format(format, s.toInt())
    }

    /**
     * Sends the same Intent object twice. The first send is implicit and reaches only receivers
     * holding TIMER_PERMISSION. The component is set only after that send, so the first one stays
     * implicit. The second send goes straight to the companion receiver with no permission.
     * Swapping the two steps would make both sends explicit.
     */
    private fun broadcastIntentAndSendToWear(context: Context, intent: Intent) {
        context.sendBroadcast(intent, TIMER_PERMISSION)
        intent.component = ComponentName("com.samsung.android.waterplugin", TIMER_ACTION_RECEIVER)
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun canUpdateUiForPhone(
        res: Resources,
        context: Context,
        activity: FragmentActivity
    ): Boolean {
        // && binds tighter than ||, so running on the cover screen returns true on its own.
        // Otherwise all four negated checks must hold: no split-view fragment layout, no
        // multi-window, not a tablet, and no StateUtils.isUserInteractingOnDex interaction.
        return (!TimerUtils.isDisplaySplitViewFragment(res, activity)) && (!activity.isInMultiWindowMode()) && (!Feature.isTablet(context)) && (!StateUtils.isUserInteractingOnDex(activity)) || ClockUtils.isAppRunningOnCoverScreen(
            activity
        )
    }

    /**
     * Deletes only listed timers whose state in the repository map is still 4, so a listed timer
     * whose state has changed since is kept. The list is cleared afterwards whether or not
     * anything was deleted.
     */
    @JvmStatic
    fun deleteFinishedTimers(mContext: Context?) {
        if (restartFromBixby) {
            restartFromBixby = false
            return
        }
        val timerDbRepo = TimerDbRepo.instance
        if (sCompletedTimers.isNotEmpty()) {
            for (timerId in sCompletedTimers) {
                // state 4 marks a finished timer
                if (timerDbRepo.getTimerStateFromMap(timerId) == 4) {
                    timerDbRepo.deleteTimer(timerId, mContext)
                }
            }
            sCompletedTimers.clear()
        }
    }

    /**
     * Shows the popup only after a chain of early returns. The chain stops on a null context, no
     * overlay permission, TimerData.sIsTimerFromCTS set, no timers, a next timer under 1.5 s, or a
     * visible or multi-window app. It also stops on Dex mode, a non-interactive display, an older
     * UI feature level, the PIP option off, StateUtils.isMBU, or a closed cover.
     */
    @JvmStatic
    fun enterTimerPIPMode(context: Context?) {
        Log.secD(TAG, "enterTimerPIPMode()")
        if (context == null) {
            Log.d(TAG, "Context is null.")
            return
        }
        if (!Settings.canDrawOverlays(context.getApplicationContext())) {
            Log.secD(TAG, "Cannot Show Pip : Appear on top is Off")
            return
        }
        if (TimerData.sIsTimerFromCTS) {
            Log.secD(TAG, "Do not show Pip : Timer started From CTS ")
            // The flag is consumed here, so it suppresses the popup for exactly one call.
            TimerData.sIsTimerFromCTS = false
            return
        }

        val timerDbRepo = TimerDbRepo.instance
        if (timerDbRepo.timers?.isEmpty().isTrue) {
            return
        }
        val currentTimerItem = timerDbRepo.nextTimer
        // A next timer with under 1500 ms left would finish almost as soon as the popup appeared,
        // so no popup is shown. A null next timer does not stop the method.
        if (currentTimerItem != null && currentTimerItem.mTimerRemainingTime < 1500) return

        val timerManager = TimerManager.instance
        // The context is set before isTimerAllowPipModeOn is read below.
        timerManager.setContext(context)

        val isClockAppVisible = ClockUtilsBase.isAppVisible(context)
        val isInMultiWindow = StateUtils.isInMultiwindow() && isClockAppVisible
        val isContextInDexMode = StateUtils.isContextInDexMode(context)
        val isDisplayOn = StateUtils.isInteractive(context)
        Log.secD(
            TAG, "isClockAppVisible $isClockAppVisible // isInMultiWindow $isInMultiWindow " +
                    "// isContextInDexMode $isContextInDexMode // isInteractive $isDisplayOn"
        )

        if (isClockAppVisible || isInMultiWindow || isContextInDexMode || !isDisplayOn ||
            !Feature.isONE_UI_3_1_1() || !timerManager.isTimerAllowPipModeOn ||
            StateUtils.isMBU(context) || StateUtils.isCoverClosed(context)
        ) {
            return
        }
        val popupPipTimer = PopupPipTimer.instance
        if (timerDbRepo.timerCount > 0) {
            Log.d(TAG, "enterPipMode ${TimerManager.mIsPipShowing} // ${TimerManager.mIsPipCancelledOnce}")
            // The popup opens only when it is neither already showing nor cancelled before. The !!
            // throws if PopupPipTimer.instance is null at this point.
            if (!TimerManager.mIsPipShowing && !TimerManager.mIsPipCancelledOnce) {
                popupPipTimer!!.showPopupPipTimer(context)
            }
        }
    }

    /**
     * Builds the preset label, a separator, the optional name and another separator, then each
     * nonzero unit as number, space and unit word. A preset of 0 h 5 m 0 s gives the label,
     * separator, "5 ", timer_minute and a trailing space. Seconds get no trailing space. The
     * StringBuilder is returned so that callers can keep appending.
     */
    @JvmStatic
    fun getContentDescriptionForPreset(context: Context, item: TimerPresetItem): StringBuilder {
        val resources = context.resources
        val builder = StringBuilder().apply {
            append(resources.getString(R.string.timer_preset_timer))
            append(resources.getString(R.string.text_separator))
            if (item.name.isNotEmpty()) {
                append(item.name)
                append(resources.getString(R.string.text_separator))
            }
            if (item.hour != 0) {
                append(item.hour).append(' ').append(resources.getString(R.string.timer_hour)).append(' ')
            }
            if (item.minute != 0) {
                append(item.minute).append(' ').append(resources.getString(R.string.timer_minute)).append(' ')
            }
            if (item.second != 0) {
                append(item.second).append(' ').append(resources.getString(R.string.timer_second))
            }
        }
        return builder
    }

    /**
     * Resolves the shown timer ID in order. It first uses the in-memory position
     * TimerData.sTimerCurrentPos, then the saved position, mapping either through the adapter. If
     * that gives -1 and timerCount is positive, it uses the first repository timer's ID. A null
     * adapter skips straight to that fallback.
     */
    @JvmStatic
    fun getCurrentItemID(mContext: Context?, mTimerListAdapter: TimerListAdapter?, timerCount: Int): Int {
        var itemID: Int = -1
        var currentPos = TimerData.sTimerCurrentPos
        // -1 in memory means no position is known. The saved preference defaults to 0, so the
        // first row is used when nothing was saved.
        if (currentPos == -1) {
            currentPos = getTimerItemPosition(mContext)
        }

        if (currentPos != -1 && mTimerListAdapter != null) {
            itemID = mTimerListAdapter.getItemId(currentPos).toInt()
        }

        sCurrentShowingTimerId = itemID
        if (itemID == -1 && timerCount > 0) {
            val timerList = TimerDbRepo.instance.timers

            if (!timerList.isNullOrEmpty()) {
                itemID = timerList[0].mTimerID.toInt()
            }
        }

        return itemID
    }

    @JvmStatic
    fun getDescriptionString(
        context: Context, hour: Int, minute: Int,
        second: Int, isFromTaskWidget: Boolean
    ): String {
        var secondStr = second.toString()
        var minuteStr = minute.toString()
        var hourStr = hour.toString()
        val r: Resources = context.resources
        // The gap is a single space only in task-widget mode. Outside it, numbers and unit words
        // are joined with nothing between them.
        val gap: String = if (isFromTaskWidget) " " else ""

        // Joins a number with its unit; with gaps, zero values are left out
        val descriptionPartFunc = { num: String, text: String, isContainsGap: Boolean ->
            if (isFromTaskWidget) {
                if ("0" == num) {
                    r.getString(R.string.empty_string)
                } else if (isContainsGap) {
                    gap + num + gap + text
                } else {
                    r.getString(R.string.empty_string) + num + gap + text
                }
            } else {
                // Outside widget mode zeros are kept. hour=2, minute=0, second=0 gives "2" +
                // timer_hr + "0" + timer_sec, while widget mode drops the seconds part.
                num + text
            }
        }

        // Unit words follow the count: hour 1 uses timer_hour and other hours timer_hr, minute 1
        // uses timer_minute and other minutes timer_min, and seconds always use timer_sec. With
        // nonzero hours and minute 0 the minute part is omitted entirely rather than passed as
        // zero.
        if (hour != 0) {
            when (hour) {
                1 -> {
                    when (minute) {
                        // Example: hour=1, minute=0, second=30 in widget mode gives "1" + " " +
                        // timer_hour, then " 30 " + timer_sec. The first part takes
                        // isContainsGap=false, so it gets no leading gap.
                        0 -> return "" + descriptionPartFunc(hourStr, r.getString(R.string.timer_hour), false) + descriptionPartFunc(
                            secondStr,
                            r.getString(R.string.timer_sec),
                            true
                        )
                        1 -> return "" + descriptionPartFunc(hourStr, r.getString(R.string.timer_hour), false) + descriptionPartFunc(
                            minuteStr,
                            r.getString(R.string.timer_minute),
                            true
                        ) + descriptionPartFunc(
                            secondStr,
                            r.getString(R.string.timer_sec),
                            true
                        )
                        else -> {
                            return "" + descriptionPartFunc(hourStr, r.getString(R.string.timer_hour), false) + descriptionPartFunc(
                                minuteStr,
                                r.getString(R.string.timer_min),
                                true
                            ) + descriptionPartFunc(
                                secondStr,
                                r.getString(R.string.timer_sec),
                                true
                            )
                        }
                    }
                }
                else -> {
                    when (minute) {
                        0 -> return "" + descriptionPartFunc(hourStr, r.getString(R.string.timer_hr), false) + descriptionPartFunc(
                            secondStr,
                            r.getString(R.string.timer_sec),
                            true
                        )
                        1 -> return "" + descriptionPartFunc(hourStr, r.getString(R.string.timer_hr), false) + descriptionPartFunc(
                            minuteStr,
                            r.getString(R.string.timer_minute),
                            true
                        ) + descriptionPartFunc(
                            secondStr,
                            r.getString(R.string.timer_sec),
                            true
                        )
                        else -> {
                            return "" + descriptionPartFunc(hourStr, r.getString(R.string.timer_hr), false) + descriptionPartFunc(
                                minuteStr,
                                r.getString(R.string.timer_min),
                                true
                            ) + descriptionPartFunc(
                                secondStr,
                                r.getString(R.string.timer_sec),
                                true
                            )
                        }
                    }
                }
            }
        } else if (minute != 0) {
            // Without hours the minute part comes first, and therefore without a leading gap. The
            // seconds part follows with the gap flag set.
            when (minute) {
                1 -> return "" + descriptionPartFunc(
                    minuteStr,
                    r.getString(R.string.timer_minute),
                    false
                ) + descriptionPartFunc(
                    secondStr,
                    r.getString(R.string.timer_sec),
                    true
                )
                else -> {
                    return "" + descriptionPartFunc(minuteStr, r.getString(R.string.timer_min), false) + descriptionPartFunc(
                        secondStr,
                        r.getString(R.string.timer_sec),
                        true
                    )
                }
            }
        } else {
            // Seconds alone. With second=0 in widget mode the result is only the empty_string
            // resource.
            return descriptionPartFunc(secondStr, r.getString(R.string.timer_sec), false)
        }
    }

    /**
     * Dispatches on hours being 0, exactly 1 or more, because each case needs its own set of
     * singular and plural formats. A null context gives "", and null comes back only from the
     * hour-0 path when getResources returns null.
     */
    @JvmStatic
    fun getDescriptionStringForAlertTime(context: Context?, hour: Int, min: Int, sec: Int): String? {
        if (context == null) {
            return ""
        }
        val r: Resources? = context.getResources()
        return if (hour == 0) {
            getDescriptionStringMinuteSecond(r, min, sec)
        } else if (hour == 1) {
            getDescriptionStringOneHourMinuteSecond(r!!, min, sec)
        } else {
            getDescriptionStringHoursMinuteSecond(r!!, hour, min, sec)
        }
    }

    /**
     * description of the passed time for more than one hour
     */
    private fun getDescriptionStringHoursMinuteSecond(r: Resources, hour: Int, min: Int, sec: Int): String {
        // Singular minute or second parts are built into the chosen format and receive no
        // argument. hour=2, min=1, sec=30 uses timer_alert_passed_time_hours_minute_seconds with
        // (2, 30).
        if (min == 1) {
            if (sec == 1) {
                val contentDescription =
                    r.getString(R.string.timer_alert_passed_time_hours_minute_second)
                return String.format(contentDescription, hour)
            } else {
                val contentDescription =
                    r.getString(R.string.timer_alert_passed_time_hours_minute_seconds)
                return String.format(contentDescription, hour, sec)
            }
        } else if (sec == 1) {
            val contentDescription =
                r.getString(R.string.timer_alert_passed_time_hours_minutes_second)
            return String.format(contentDescription, hour, min)
        } else {
            val contentDescription =
                r.getString(R.string.timer_alert_passed_time_hours_minutes_seconds)
            return String.format(contentDescription, hour, min, sec)
        }
    }

    /**
     * description of the passed time if hours is 0
     */
    private fun getDescriptionStringMinuteSecond(r: Resources?, min: Int, sec: Int): String? {
        // A null Resources makes the caller getDescriptionStringForAlertTime return null as well.
        if (r == null) {
            return null
        }
        // With min 0 only a seconds string is used. sec 1 takes the argument-free singular, and
        // any other value, 0 included, is formatted into the plural.
        when (min) {
            0 -> {
                if (sec == 1) {
                    return r.getString(R.string.timer_alert_passed_time_second)
                } else {
                    val minuteStr: String =
                        r.getString(R.string.timer_alert_passed_time_seconds)
                    return String.format(minuteStr, sec)
                }
            }
            1 -> {
                if (sec == 1) {
                    val secStr: String =
                        r.getString(R.string.timer_alert_passed_time_minute_second)
                    return secStr
                } else {
                    val secStr: String =
                        r.getString(R.string.timer_alert_passed_time_minute_seconds)
                    return String.format(secStr, sec)
                }
            }
            else -> {
                if (sec == 1) {
                    val secStr: String =
                        r.getString(R.string.timer_alert_passed_time_minutes_second)
                    return String.format(secStr, min)
                } else {
                    val secStr: String =
                        r.getString(R.string.timer_alert_passed_time_minutes_seconds)
                    return String.format(secStr, min, sec)
                }
            }
        }
    }

    /**
     * description of the passed time if hours is 1
     */
    private fun getDescriptionStringOneHourMinuteSecond(r: Resources, min: Int, sec: Int): String {
        // The single hour is part of every format here, so only minutes and seconds are passed,
        // and only when they are not 1.
        if (min == 1) {
            if (sec == 1) {
                val secStr: String =
                    r.getString(R.string.timer_alert_passed_time_hour_minute_second)
                return secStr
            } else {
                val hourStr: String =
                    r.getString(R.string.timer_alert_passed_time_hour_minute_seconds)
                return String.format(hourStr, sec)
            }
        } else if (sec == 1) {
            val hourStr: String =
                r.getString(R.string.timer_alert_passed_time_hour_minutes_second)
            return String.format(hourStr, min)
        } else {
            val hourStr: String =
                r.getString(R.string.timer_alert_passed_time_hour_minutes_seconds)
            return String.format(hourStr, min, sec)
        }
    }

    @JvmStatic
    fun getExpiredTimerIDForExternalRunningTimers(context: Context?): Int {
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Returns -1 when the key was never written or no preferences object is available.
        // setExpiredTimerIDForExternalRunningTimers writes the key.
        return tspref?.getInt("timer_expired_id", -1) ?: -1
    }

    /**
     * Returns half of the shorter real display side, minus the clock tab height and the navigation
     * bar height. On a 1080×2400 display with a 150 px tab and a 48 px bar that is 540 − 150 − 48
     * = 342. A null context gives 0, and the result can be negative.
     */
    @JvmStatic
    fun getFlexModeHeight(context: Context?): Int {
        if (context == null) return 0
        val defaultDisplay = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
        val realSize = Point()
        defaultDisplay.getRealSize(realSize)
        val displayWidth = realSize.x
        val displayHeight = realSize.y
        val dialogVal = ClockUtils.getNavigationBarHeight(context)
        val bottomVal = context.resources.getDimensionPixelSize(R.dimen.clock_tab_height)
        val maxDialogHeight =
            ((if (displayWidth > displayHeight) displayHeight else displayWidth) / 2)
        val flexHeight = (maxDialogHeight - bottomVal - dialogVal)
        return flexHeight
    }

    /**
     * Returns a Pair (imported as AlarmGroupState) holding the main filter first and the second,
     * DND-named filter. The conditional actions depend on the settings when this is called, so a
     * later settings change takes effect only once a new filter is built and registered.
     */
    @JvmStatic
    fun getIntentFilterForTimerService(context: Context): AlarmGroupState<IntentFilter, IntentFilter> {
        val intenFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction("com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL")
            addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT")
            addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")
            addAction("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT")
            addAction("com.samsung.android.mirrorlink.ML_STATE")
            addAction("com.samsung.android.motion.PALM_DOWN")
            addAction("android.intent.action.USER_SWITCHED")
            addAction("com.sec.android.app.clockpackage.STOP_FLASH_NOTIFICATION")
            addAction("android.media.STREAM_MUTE_CHANGED_ACTION")
            addAction("com.sec.android.clockpackage.timer.CHANGE_TIMER_NAME")
            addAction("com.sec.android.clockpackage.timer.FINISH_ALERT")
            addAction("com.sec.android.clockpackage.timer.START_HUN_AFTER_PIP")
            addAction("com.samsung.android.action.LOCK_TASK_MODE")
            // Headset plug and ringer-mode changes are listened for only while
            // StateUtils.isSoundModeOn is true.
            if (StateUtils.isSoundModeOn(context.getApplicationContext())) {
                addAction(Intent.ACTION_HEADSET_PLUG)
                addAction("android.media.RINGER_MODE_CHANGED")
            }
            // Screen-on is added only when StateUtils.canHideFullScreenAlertOnDND allows hiding
            // the full-screen alert.
            if (StateUtils.canHideFullScreenAlertOnDND(context)) {
                addAction(Intent.ACTION_SCREEN_ON)
            }
        }

        val intenFilterDND = IntentFilter().apply {
            addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_START")
            // TIMER_STOPPED_IN_ALERT is in both filters, so a receiver registered with each filter
            // gets it twice.
            addAction("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT")
            addAction("com.samsung.sec.android.clockpackage.TIMER_BG_VIDEO_SURFACE")
            addAction("com.samsung.sec.android.clockpackage.TIMER_REQUEST_BG_VIDEO_SIZE_UPDATE")
        }
        return AlarmGroupState<IntentFilter, IntentFilter>(intenFilter, intenFilterDND)
    }

    /**
     * Appends the current epoch millis to a random UUID with an underscore, giving
     * "<uuid>_<millis>".
     */
    @JvmStatic
    fun getRandomUUID(): String = "${UUID.randomUUID()}_${System.currentTimeMillis()}"

    /**
     * Reading has a side effect: the URI, possibly replaced by getValidUri, is always written back
     * through setTimerUri, so each call rewrites timer_tone.
     */
    @JvmStatic
    fun getSavedTimerSoundUri(context: Context): Uri {
        val timerManager = TimerManager.instance
        var soundUri = timerManager.timerSoundUri

        val savedTitleVal = timerManager.timerSoundTitle

        // Uri.EMPTY is passed through without ringtone validation.
        if (Uri.EMPTY != soundUri) {
            soundUri = getValidUri(soundUri, context, savedTitleVal)
        }
        setTimerUri(soundUri, context)

        return soundUri
    }

    @JvmStatic
    fun getSortOrderType(context: Context?): Int {
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Defaults to 2 when the value was never stored or no preferences object exists.
        var sortType: Int = tspref?.getInt("timer_sort_order", 2) ?: 2
        // sort type 3 falls back to the default order
        if (sortType == 3) {
            sortType = 2
        }
        AlarmLogger.logValue(sortType, "getSortOrderType() ", TAG)
        return sortType
    }

    /**
     * Scales the available width (fragmentWidth, else the window width) by layout rules, then by a
     * fold-panel factor. Example: a 2000 px landscape phone window with isStart=false gives 0.758
     * × 2000 = 1516 before the final factor.
     */
    fun getTimerButtonLayoutWidth(
        mActivity: Activity,
        isStart: Boolean,
        fragmentWidth: Int? = null
    ): Int {
        val res = mActivity.resources
        val orientation = res.configuration.orientation
        var width = fragmentWidth ?: ClockUtils
            .calculateWindowMetricsWidthOrHeight(mActivity, true)
        val needToShowSlidingPane = Feature.isNeedToShowSlidingPane(mActivity)

        if (orientation == Configuration.ORIENTATION_LANDSCAPE
            && !ClockUtils.isAppRunningOnCoverScreen(mActivity)
            && !mActivity.isInMultiWindowMode
        ) {
            // The landscape scale applies only outside the cover screen and multi-window. Fold or
            // tablet devices use 0.507 and others 0.758.
            var widthScale = if (Feature.isTopProjet() || Feature.isTablet(mActivity)) {
                0.507f
            } else {
                0.758f
            }
            // A start-button layout always uses 0.507, whatever the device.
            if (isStart) {
                widthScale = 0.507f
            }
            val windowWidth = width.toFloat()
            width = (widthScale * windowWidth).toInt()
            // On a fold's main screen 0.83 of the window width replaces the result above, even
            // when isStart is true.
            if (Feature.isTopProjet() &&
                !ClockUtils.isDisplayDeviceTypeSub(res.configuration)
            ) {
                width = (windowWidth * 0.83f).toInt()
            }
        } else if (width > res.getDimensionPixelSize(R.dimen.stopwatch_screen_width_for_button_layout)) {
            val widthScale =
                if (StateUtils.isContextInDexMode(mActivity) && needToShowSlidingPane) {
                    0.5f
                } else {
                    0.75f
                }
            width = (width * widthScale).toInt()
        } else if (!needToShowSlidingPane || !Feature.isTablet(mActivity) ||
            !StateUtils.isPortrait(mActivity) || WindowSizeClasses.contentAreaWidth <= 0
        ) {
            // Narrow layouts lose a margin on each side. The exception is a tablet in portrait
            // with a sliding pane and a positive content-area width, which keeps its full width.
            width -=
                res.getDimensionPixelSize(R.dimen.stopwatch_button_layout_margin) * 2
        }
        val defaultFoldWidth = 1f
        // On a fold with a known panel width the result is multiplied by min(1, panelScreenWidth /
        // screenWidthDp × 1.5). Elsewhere the factor is 1.
        return (width * (if (Feature.isTopProjet() && WindowSizeClasses.panelScreenWidth != 0) {
            min(
                defaultFoldWidth,
                WindowSizeClasses.panelScreenWidth.toFloat() / res.configuration.screenWidthDp * 1.5f
            )
        } else {
            defaultFoldWidth
        })).toInt()
    }

    @JvmStatic
    fun getTimerCount(context: Context): Int {
        val instance = TimerDbRepo.instance
        // The repository's context is set before timerCount is read.
        instance.setContext(context)
        return instance.timerCount
    }

    /**
     * Maps a duration to a bucket code: under 1 min "1", under 5 min "2", under 30 min "3", under
     * 1 h "4", under 2 h "5", otherwise "6". Example: 45 min = 2,700,000 ms gives "4".
     */
    @JvmStatic
    fun getTimerDurationForSA(input_millis: Long): String {

        val res: String
        if (input_millis < 60000L) {
            res = "1"
        } else if (input_millis < 300000L) {
            res = "2"
        } else if (input_millis < 1800000L) {
            res = "3"
        } else if (input_millis < 3600000L) {
            res = "4"
        } else if (input_millis < 7200000L) {
            res = "5"
        } else {
            res = "6"
        }
        return res
    }

    @JvmStatic
    fun getTimerEndTime(
        remainMilli: Long,
        context: Context?
    ): String {
        // The end time is now plus the remaining milliseconds, formatted in the device's default
        // locale and time zone.
        val currentMillis: Long = System.currentTimeMillis()
        val endMillis: Long = currentMillis + remainMilli
        val is24HourFormat = DateFormat.is24HourFormat(context)
        // The 12-hour pattern puts the AM/PM marker first when StateUtils.isLeftAmPm is true,
        // except for the "ur" language, which keeps it after the time.
        val format = if (is24HourFormat) "HH:mm" else {
            if (StateUtils.isLeftAmPm() &&
                !TextUtils.equals(Locale.getDefault().language, "ur")
            ) "a h:mm" else "h:mm a"
        }
        var alertTime = SimpleDateFormat(format, Locale.getDefault()).format(Date(endMillis))
        if (Locale.getDefault().language == "ja") {
            if (!is24HourFormat) {
                // In Japanese 12-hour display, "12:" becomes "0:". For example "午後12:30" becomes
                // "午後0:30".
                alertTime = alertTime.replace("12:", "0:")
            }
        }
        return alertTime
    }

    @JvmStatic
    fun getTimerIDForExternalRunningTimers(context: Context?): Int {
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // The default here is 0, while the expired-ID and notification-scroll getters default to
        // -1. isTimerRunningOnWidget treats only -1 as unset.
        return tspref?.getInt("timer_visible_id_for_external_timers", 0) ?: 0
    }

    @JvmStatic
    fun getTimerItemIDToScrollFromNotification(context: Context?): Int {
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Returns -1 when no notification has asked for a scroll target.
        return tspref?.getInt("timer_visible_id_from_notification", -1) ?: -1
    }

    @JvmStatic
    fun getTimerItemPosition(context: Context?): Int {
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Defaults to 0, the first list position, which getCurrentItemID uses when no in-memory
        // position exists.
        return tspref?.getInt("timer_item_position", 0) ?: 0
    }

    /**
     * Splits the duration without wrapping hours at 24. 3,725,000 ms gives h=1, m=2, s=5 and uses
     * the hours form; 125,000 ms gives m=2, s=5 and uses the minutes form. A null context returns
     * "" after the arithmetic.
     */
    @JvmStatic
    fun getTimerName(millis: Long, context: Context?): String {
        val seconds = millis / 1000 % 60
        val sec = seconds.toInt().toString()
        val minutes = (millis / 60000) % 60
        val min = minutes.toInt().toString()
        val hours = (millis / 3600000)
        val hour = hours.toInt().toString()
        if (context == null) {
            return ""
        } else if (hour.toInt() > 0) {
            return TimerUtils.timerName(context, hour, min, sec)
        } else {
            return TimerUtils.timerName(context, min, sec)
        }
    }

    @JvmStatic
    fun getTimerSoundTitle(context: Context): String {
        // Goes through getSavedTimerSoundUri, so looking up the title also persists the sound URI.
        // When the saved ringtone is missing or invalid, the default timer ringtone's title is
        // returned.
        val ringtone =
            RingtoneManager.getRingtone(context, getSavedTimerSoundUri(context))
        if (ringtone != null && ringtone.semIsUriValid()) {
            return ringtone.getTitle(context)
        } else {
            val title = RingtoneManager.getRingtone(
                context,
                RingtonePlayer.TimerRingtone.getDefaultRingtoneUri(context)
            ).getTitle(context)
            return title
        }
    }

    /**
     * When the given URI no longer resolves to a valid ringtone, its title is compared with the
     * device default ringtone's title. The title is taken from the URI's "title" query parameter
     * when present, else from savedTitleVal. On a case-insensitive match the default ringtone URI
     * is returned. Otherwise the original URI comes back unchanged, even though it is invalid.
     */
    @JvmStatic
    fun getValidUri(uri: Uri, context: Context?, savedTitleVal: String?): Uri {
        var soundUri = uri
        val savedRingtone: Ringtone? = RingtoneManager
            .getRingtone(context, soundUri)
        if (savedRingtone == null || !savedRingtone.semIsUriValid()) {
            val defaultUri =
                RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
            var savedTitle: String? = null
            val defaultRingtone: Ringtone? = RingtoneManager.getRingtone(context, defaultUri)
            if (defaultRingtone != null) {
                savedTitle = defaultRingtone.getTitle(context)
            }
            var savedPartsTitle = savedTitleVal
            // The URI's own title parameter takes precedence over the stored title.
            if (soundUri.getQueryParameter("title") != null) {
                savedPartsTitle = soundUri.getQueryParameter("title")
            }

            // && binds tighter than ||, so either the query title or the preferred title matching
            // the default title is enough. A null default ringtone leaves savedTitle null, and
            // then neither comparison matches.
            if ((soundUri.getQueryParameter("title") != null) &&
                soundUri.getQueryParameter("title").equals(savedTitle, ignoreCase = true)
                || savedPartsTitle != null && savedPartsTitle.equals(
                    savedTitle,
                    ignoreCase = true
                )
            ) {
                soundUri = defaultUri!!
            }
        }
        return soundUri
    }

    /**
     * Icons go in the buttons on tablets, or on the listed project families when the display
     * device type is not 5 and not in Dex mode. Otherwise only a landscape, non-multi-window
     * screen meeting StateUtils.isScreenDp(480) qualifies.
     */
    @JvmStatic
    fun isApplyIconInButton(activity: Activity): Boolean {
        val context = activity.getApplicationContext()
        val conf: Configuration = activity.resources.configuration

        // && binds tighter than ||, so a tablet returns true without the device-type and Dex
        // checks.
        if (Feature.isTablet(context) ||
            (Feature.isWinnerProject() || Feature.isTopProjet()) &&
            context.resources.configuration.semDisplayDeviceType != 5 &&
            !StateUtils.isContextInDexMode(context)
        ) {
            return true
        } else if (!activity.isInMultiWindowMode &&
            (conf.orientation == Configuration.ORIENTATION_LANDSCAPE)
        ) {
            if (StateUtils.isScreenDp(context!!, 480)) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    @JvmStatic
    fun isCarousel(context: Context?): Boolean {
        // True only when both window width and height exceed the carousel popup minimums. A null
        // context is false.
        return (context != null) &&
                (ClockUtils
                    .calculateWindowMetricsWidthOrHeight(context, true) >
                        (context.resources
                            .getDimensionPixelSize(R.dimen.carousel_min_popup_width))) &&
                (ClockUtils
                    .calculateWindowMetricsWidthOrHeight(context, false) >
                        context.resources
                            .getDimensionPixelSize(R.dimen.carousel_min_popup_height))
    }

    private fun isConnectBluetoothKeyboard(context: Context): Boolean {
        val manager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (manager != null) {
            // Reports whether an accessory keyboard is attached; a missing InputMethodManager
            // counts as none.
            return manager.semIsAccessoryKeyboard()
        }
        return false
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. The result is true only
     * in landscape, below the 480 screen-dp check, outside a fold's main screen, and when in
     * multi-window or on the cover screen.
     */
    @JvmStatic
    fun isDisplaySplitView(res: Resources, context: Context): Boolean {
        val isMinDpForLandscapeView: Boolean = StateUtils.isScreenDp(context, 480)
        val activity = context as Activity
        val isInMultiWindow = activity.isInMultiWindowMode
        return (res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                (!Feature.isTopProjet() || ClockUtils.isDisplayDeviceTypeSub(res.configuration)) &&
                !isMinDpForLandscapeView &&
                (isInMultiWindow || ClockUtils.isAppRunningOnCoverScreen(context)))
    }

    /**
     * Unlike isDisplaySplitView, this variant requires not multi-window, not cover screen and not
     * tablet. activity must be non-null, because of the !!.
     */
    @JvmStatic
    fun isDisplaySplitViewFragment(res: Resources, activity: FragmentActivity?): Boolean {
        return ((res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                && (!Feature.isTopProjet() ||
                ClockUtils.isDisplayDeviceTypeSub(res.configuration)) &&
                !StateUtils.isScreenDp(activity!!, 480) && !Feature.isTablet(activity) &&
                !activity.isInMultiWindowMode &&
                !ClockUtils.isAppRunningOnCoverScreen(activity)
                )
    }

    @JvmStatic
    @SuppressLint("Range")
    fun isHighContrastKeyboard(mActivity: Activity): Boolean {
        val HONEY_SETTINGS_URI = "content://com.samsung.android.honeyboard.provider.KeyboardSettingsProvider"
        val SIP_SETTINGS_URI =
            "content://com.sec.android.inputmethod.implement.setting.provider.KeyboardSettingsProvider"
        val KEY = "high_contrast_keyboard"
        val VALUE_ON = "1"
        val COLUMN_NAME = "NAME"
        val COLUMN_VALUE = "VALUE"

        var isHCM = false
        // The provider URI depends on which keyboard Feature.isSupportSIP_HoneyBoard reports as
        // present.
        val uri = Uri.parse(
            if (Feature.isSupportSIP_HoneyBoard()) HONEY_SETTINGS_URI else SIP_SETTINGS_URI
        )
        var cursor: Cursor? = null
        try {
            cursor = mActivity.applicationContext.contentResolver
                .query(uri, null, "$COLUMN_NAME=?", arrayOf(KEY), null)
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex can return -1, which is why the "Range" lint is suppressed. Only
                // the first matching row is read.
                isHCM = VALUE_ON == cursor.getString(cursor.getColumnIndex(COLUMN_VALUE))
            }
        } catch (e: SQLiteException) {
            Log.secE(TAG, "Exception : $e")
        } catch (e: NullPointerException) {
            Log.secE(TAG, "Exception : $e")
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            cursor?.close()
        }
        return isHCM
    }

    @JvmStatic
    fun isListVisible(context: Context?): Boolean {
        // Defaults to false when the context or the preferences object is null.
        return context?.getBootAwareTimerSharedPref()?.getBoolean("isTimerListVisible", false) ?: false
    }

    @JvmStatic
    fun isLongLanguage(): Boolean {
        // True for the three language codes ml, ta and kn.
        return AlarmLogger.isLanguage("ml") || AlarmLogger.isLanguage("ta") || AlarmLogger.isLanguage("kn")
    }

    /**
     * The on-screen keyboard is always allowed without an accessory keyboard. With one attached,
     * the secure setting show_ime_with_hard_keyboard decides, and an unset value counts as 1,
     * meaning shown.
     */
    @JvmStatic
    fun isShowIme(context: Context): Boolean {
        val isConnected: Boolean = TimerUtils.isConnectBluetoothKeyboard(context)
        return if (isConnected) {
            val optionValue = Settings.Secure.getInt(
                context.contentResolver,
                "show_ime_with_hard_keyboard", 1
            )
            (optionValue == 1)
        } else {
            true
        }
    }

    @JvmStatic
    fun isTimerRunningOnWidget(context: Context?): Boolean {
        // True only on B2 devices with the timer widget enabled and the device folded. It is then
        // reset to false when no external timer ID is stored as -1.
        var isRunning = Feature.isB2Project()
                && ClockUtils.isTimerWidgetEnabled
                && (SemWindowManager.getInstance().isFolded)
        if (isRunning && getTimerIDForExternalRunningTimers(context) == -1) {
            isRunning = false
        }
        return isRunning
    }

    @JvmStatic
    fun isValidTimeInPicker(hour: Int, minute: Int, second: Int): Boolean {
        // Any time whose TimerData.convertMillis result is nonzero is valid, so 0:00:00 is
        // rejected.
        val millisInput = TimerData.convertMillis(hour, minute, second)
        return (millisInput != 0L)
    }

    @JvmStatic
    fun makeTimeString(hours: Int, minutes: Int, seconds: Int): String {
        // Locale.US keeps ASCII digits, and %02d pads to at least two digits. 100 hours prints as
        // "100:00:00".
        return String.format(Locale.US, "%02d", hours) + ":" +
                String.format(Locale.US, "%02d", minutes) + ":" +
                String.format(Locale.US, "%02d", seconds)
    }

    @JvmStatic
    fun makeTimeString(millisReceived: Long): String {
        // Rounds up to whole seconds so a running countdown shows the second it is in. 1500 ms
        // becomes 2000 ms, shown as "00:00:02".
        var millis = ceil(millisReceived / 1000.0) * 1000

        // Under 100 ms shows zero, so the display reaches "00:00:00" instead of staying on
        // "00:00:01". For example 99 ms gives "00:00:00", while 100 ms still rounds up to 1 s.
        if (millisReceived < 100) {
            millis = 0.0
        }

        val hours = millis / 3600000
        val minute = millis % 3600000 / 60000
        val seconds = (millis % 60000) / 1000

        return makeTimeString(hours.toInt(), minute.toInt(), seconds.toInt())
    }

    @JvmStatic
    fun makeTimeStringForFinishedState(millisReceived: Long): String {
        // Truncates instead of rounding up, so 1999 ms shows "00:00:01".
        val millis: Double = millisReceived.toDouble()
        val hours = millis / 3600000
        val minute = millis % 3600000 / 60000
        val seconds = (millis % 60000) / 1000

        return makeTimeString(hours.toInt(), minute.toInt(), seconds.toInt())
    }

    @JvmStatic
    fun notifyTimerUpdate(context: Context) {
        // Two local broadcasts refresh the in-app list and the PIP list. The widget updates below
        // depend on device features.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.sec.android.app.clockpackage.timer.update_timer_list")
        )
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.sec.android.clockpackage.timer.UPDATE_TIMER_LIST_IN_PIP")
        )
        if (Feature.isMultiCoverWidgetSupported()) {
            ClockUtilsBase.updateMultiCoverWidget(context, 1)
        }
        when {
            // B2 and B4 share one widget updater and B5 has its own. Other devices update no timer
            // widget here.
            Feature.isB2Project() || Feature.isB4Project() -> {
                TimerManager.instance.updateB4TimerWidget()
            }
            Feature.isB5Project() -> {
                TimerManager.instance.updateB5TimerWidget()
            }
            else -> {}
        }
    }

    @JvmStatic
    fun setExpiredTimerIDForExternalRunningTimers(context: Context?, timerID: Int) {
        Log.secD(TAG, "setTVisibleTimerID() " + timerID)
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Stored under timer_expired_id, which getExpiredTimerIDForExternalRunningTimers reads
        // back.
        tspref?.putInt("timer_expired_id", timerID)
    }

    @JvmStatic
    fun setFontFromOpenTheme(tv: TextView?, context: Context?) {
        // A null context makes the let block yield null, so the view's typeface is reset to null.
        // Font style 1 or 3 is chosen by semIsDefaultFontStyle.
        tv?.typeface = context?.let {
            if (semIsDefaultFontStyle()) {
                ClockUtilsBase.getFontForTime(context, 1)
            } else {
                ClockUtilsBase.getFontForTime(context, 3)
            }
        }
    }

    @JvmStatic
    fun setFontFromOpenThemeTypeface(tv: TextView?, typeFace: Typeface?) {
        tv?.typeface = typeFace
    }

    @JvmStatic
    fun setListVisible(context: Context?, isListVisible: Boolean) {
        // Nothing is written when the context or preferences object is null.
        context?.getBootAwareTimerSharedPref()?.putBoolean("isTimerListVisible", isListVisible)
    }

    /**
     * Writes one digit through StringProcessingUtils.toDigitString. An
     * ArrayIndexOutOfBoundsException from that conversion is logged, and the text is left
     * unchanged.
     */
    private fun setNumber(
        v: TextView,
        time: Int
    ) {
        try {
            v.text = StringProcessingUtils.toDigitString(time)
        } catch (e: ArrayIndexOutOfBoundsException) {
            Log.secE(TAG, "Exception : $e")
        }
    }

    @JvmStatic
    fun setSortOrderType(
        context: Context?,
        type: Int
    ) {
        Log.secD(TAG, "setSortOrderType() " + type)
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // The raw type is stored; getSortOrderType maps a stored 3 to 2 when reading.
        tspref?.putInt("timer_sort_order", type)
    }

    /**
     * Splits each value into tens and ones digits. h=12 shows "1" and "2", and h=125 gives a tens
     * value of 12 that reaches setNumber as is. Null views are skipped.
     */
    @JvmStatic
    fun setTimeOnTextViews(
        mHourPrefix: TextView?,
        mMinutePrefix: TextView?,
        mSecondPrefix: TextView?,
        mHourPostfix: TextView?,
        mMinutePostfix: TextView?,
        mSecondPostfix: TextView?,
        h: Int,
        m: Int,
        s: Int
    ) {
        if (mHourPrefix != null) {
            setNumber(mHourPrefix, h / 10)
        }
        if (mHourPostfix != null) {
            setNumber(mHourPostfix, h % 10)
        }
        if (mMinutePrefix != null) {
            setNumber(mMinutePrefix, m / 10)
        }
        if (mMinutePostfix != null) {
            setNumber(mMinutePostfix, m % 10)
        }
        if (mSecondPrefix != null) {
            setNumber(mSecondPrefix, s / 10)
        }
        if (mSecondPostfix != null) {
            setNumber(mSecondPostfix, s % 10)
        }
    }

    /**
     * Draws the digits and then sets the whole row's accessibility description from the same h, m
     * and s.
     */
    private fun setTimeView(
        h: Int,
        m: Int,
        s: Int,
        mHourPrefix: TextView,
        mMinutePrefix: TextView,
        mSecondPrefix: TextView,
        mHourPostfix: TextView,
        mMinutePostfix: TextView,
        mSecondPostfix: TextView,
        mTimeView: LinearLayout?,
        context: Context
    ) {
        TimerUtils.setTimeOnTextViews(
            mHourPrefix,
            mMinutePrefix,
            mSecondPrefix,
            mHourPostfix,
            mMinutePostfix,
            mSecondPostfix,
            h,
            m,
            s
        )
        mTimeView?.contentDescription =
            TimerUtils.getDescriptionStringForAlertTime(context, h, m, s)
    }

    @JvmStatic
    fun setTimerIDForExternalRunningTimers(context: Context?, timerID: Int) {
        Log.secD(TAG, "setVisibleTimerID() " + timerID)
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Read back by getTimerIDForExternalRunningTimers; updateTimerIDForExternalTimer chooses
        // the ID written here.
        tspref?.putInt("timer_visible_id_for_external_timers", timerID)
    }

    @JvmStatic
    fun setTimerItemIDToScrollFromNotification(context: Context?, timerID: Int) {
        Log.secD(TAG, "setTimerItemIDToScrollFromNotification() " + timerID)
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Stored under timer_visible_id_from_notification, which
        // getTimerItemIDToScrollFromNotification reads back.
        tspref?.putInt("timer_visible_id_from_notification", timerID)
    }

    @JvmStatic
    fun setTimerItemPosition(
        context: Context?,
        position: Int
    ) {
        Log.secD(TAG, "setTimerCirclePosition() " + position)
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Read back by getTimerItemPosition, the fallback getCurrentItemID uses when no in-memory
        // position exists.
        tspref?.putInt("timer_item_position", position)
    }

    @JvmStatic
    fun setTimerPipCancelledOnce(context: Context?, IsPipCancelledOnce: Boolean) {
        Log.secD(TAG, "setTimerPipCancelledOnce() " + IsPipCancelledOnce)
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Read back by getTimerPipCancelledOnce.
        tspref?.putBoolean("isPipCancelledOnce", IsPipCancelledOnce)
    }

    /**
     * Writes to the app's default preferences file rather than the boot-aware timer preferences.
     * The title is written only when the URI carries a non-empty "title" query parameter, so
     * otherwise the previous title stays.
     */
    @JvmStatic
    fun setTimerUri(timerSoundUri: Uri, context: Context) {
        Log.secD(TAG, "setTimerUri() $timerSoundUri")
        val prefs = context.getSharedPreferences(
            "com.sec.android.app.clockpackage_preferences",
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()

        editor.putString("timer_tone", timerSoundUri.toString())

        val format = timerSoundUri.getQueryParameter("title")

        if (!TextUtils.isEmpty(format)) {
            editor.putString("timer_tone_title", format)
        }
        editor.apply()
    }

    @JvmStatic
    fun startBixbyService(isRinging: Boolean, context: Context) {
        // Nothing is sent unless Feature.isBixbySupported is true.
        if (Feature.isBixbySupported()) {
            val timerManager = TimerManager.instance
            val wakeUpLaunchBixbyIntent = Intent().apply {
                action = "com.samsung.android.bixby.action.WAKEUP_LESS_LAUNCH_BIXBY"
                putExtra("isRinging", isRinging)
            }

            var isVibratorEnable = timerManager.isTimerVibOn
            // Vibration counts as on when either the timer's own setting or the shared
            // timer-and-alarm setting is on.
            isVibratorEnable = isVibratorEnable || ClockUtils.getTimerAndAlarmVib(context)

            // The completed count is used only while the timer service runs, so stale entries in
            // sCompletedTimers cannot set isMultiple. Two or more completed timers set it true.
            val completedTimersCount = if (ClockUtils.sIsTimerServiceRunning)
                sCompletedTimers.size
            else
                0
            val isMultiple = completedTimersCount > 1

            Log.d(TAG, "startBixbyService : $completedTimersCount $isMultiple")

            wakeUpLaunchBixbyIntent.putExtra("isMultiple", isMultiple)
            wakeUpLaunchBixbyIntent.putExtra("isVibratorEnabled", isVibratorEnable)
            wakeUpLaunchBixbyIntent.putExtra("sender", "Timer")
            wakeUpLaunchBixbyIntent.setComponent(
                ComponentName("com.samsung.android.bixby.agent", "com.samsung.android.bixby.WinkService")
            )

            // Any exception from starting the service is logged and ignored.
            try {
                context.startService(wakeUpLaunchBixbyIntent)
            } catch (e: Exception) {
                Log.w(TAG, "startBixbyService e=$e")
            }
        }
    }

    /**
     * Parses "H:M:S" into milliseconds; an empty string or "-1" returns -1. "01:02:03" gives 3 ×
     * 1000 + 2 × 60000 + 1 × 3600000 = 3,723,000.
     */
    @JvmStatic
    fun stringToTime(str: String): Long {
        var timeInMillis: Long = -1

        if (str.isEmpty() || str == "-1") {
            return timeInMillis
        }

        // dropLastWhile removes trailing empty pieces left by a trailing colon before indexing.
        val hms = str.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        timeInMillis =
            (hms[2].toInt() * 1000 + hms[1].toInt() * 60000 + hms[0].toInt() * 3600000).toLong()
        return timeInMillis
    }

    @JvmStatic
    fun updateCoverWidgetPositionForContinuity(context: Context?) {
        // Sends an explicit broadcast to the B5 widget provider, and only where
        // Feature.isCoverWidgetSupported is true. A null context sends nothing.
        if (Feature.isCoverWidgetSupported()) {
            val updateWidgetPositionIntent = Intent().apply {
                setPackage("com.sec.android.app.clockpackage")
                setComponent(
                    ComponentName(
                        "com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.timerwidget.TimerWidgetProviderB5"
                    )
                )
                action = "android.appwidget.action.ACTION_SET_WIDGET_POSITION_B5"
            }
            context?.sendBroadcast(updateWidgetPositionIntent)
        }
    }

    @JvmStatic
    fun updatePopupPIPButtons(context: Context?) {
        // Builds a local broadcast whose popup_pip_timer_action extra is "updatePIPTime". A null
        // context sends nothing.
        val broadcastTimerList =
            Intent("action_popup_pip_timer").putExtra(
                "popup_pip_timer_action", "updatePIPTime"
            )
        broadcastTimerList.setPackage("com.sec.android.app.clockpackage")
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastTimerList)
        }
    }

    /**
     * Redraws only when the second changes and the millisecond part is under 200. This limits
     * redraws to about once per second, early in the second. 3,725,150 ms gives h=1, m=2, s=5,
     * ms=150, so it redraws if the previous call saw another second.
     */
    @JvmStatic
    fun updateTimeView(
        timerResumeElapsedTime: Long,
        mHourPrefix: TextView,
        mMinutePrefix: TextView,
        mSecondPrefix: TextView,
        mHourPostfix: TextView,
        mMinutePostfix: TextView,
        mSecondPostfix: TextView,
        mTimeView: LinearLayout?,
        context: Context
    ) {
        val h = (timerResumeElapsedTime / 3600000).toInt()
        val m = ((timerResumeElapsedTime % 3600000) / 60000).toInt()
        val s: Int = ((timerResumeElapsedTime % 60000) / 1000).toInt()
        val ms: Int = (timerResumeElapsedTime % 1000).toInt()
        if (TimerUtils.mSecond != s && ms < 200) {
            TimerUtils.setTimeView(
                h, m, s, mHourPrefix, mMinutePrefix, mSecondPrefix,
                mHourPostfix, mMinutePostfix, mSecondPostfix, mTimeView, context
            )
        }
        // The second is stored on every call, even without a redraw, so a change first seen with
        // ms ≥ 200 is not drawn for that second.
        TimerUtils.mSecond = s
    }

    @JvmStatic
    fun updateTimerIDForExternalTimer(context: Context?) {
        if (context == null) return
        // Repository and sort type are read in order: sort type 1 takes the first timer of the
        // sorted list, any other type the last. An empty or null list leaves the stored ID
        // unchanged.
        val list = TimerDbRepo.instance.getTimersBySortOrder(context)
        if (list != null && list.isNotEmpty()) {
            val sortType: Int = TimerUtils.getSortOrderType(context)
            val id: Int
            if (sortType == 1) {
                id = list[0].mTimerID.toInt()
            } else {
                id = list[list.size - 1].mTimerID.toInt()
            }
            TimerUtils.setTimerIDForExternalRunningTimers(context, id)
        }
    }

    @JvmStatic
    fun updateTimerWidget(
        actionName: String,
        isPresetAdded: Boolean,
        mActivity: FragmentActivity?
    ) {
        // The two click actions are marked as coming from the fragment. A null activity sends
        // nothing.
        val intent = Intent().apply {
            setPackage("com.sec.android.app.clockpackage")
            putExtra("isTimerPresetAdded", isPresetAdded)
            if ((actionName.equals("action.timer.widget.UPDATE_CLICK_START") ||
                        actionName.equals("action.timer.widget.UPDATE_CLICK_CANCEL")
                        )
            ) {
                putExtra("is_from_fragment", true)
            }
            setAction(actionName)
        }
        if (mActivity != null) {
            mActivity.sendBroadcast(intent)
        }
    }

    @JvmStatic
    fun updateWidthForWinner(
        context: Context,
        widthVal: Int
    ): Int {
        val resources = context.resources
        var width = widthVal
        // The time-picker margin is subtracted once for the listed screen-zoom cases. && binds
        // tighter than ||, so the StateUtils.isUserInteractingOnDex check applies only to the
        // landscape zoom-0 case. A context that is not an Activity fails the cast only when that
        // case is reached, and the caught exception leaves widthVal unchanged.
        try {
            if ((Feature.isWinnerProject() && ClockUtils.isWinnerScreenZoom(context, 2)) ||
                ClockUtils.isWinnerScreenZoom(context, 1) ||
                ((ClockUtils.isWinnerScreenZoom(context, 0)) &&
                        (resources.configuration.orientation ==
                                Configuration.ORIENTATION_LANDSCAPE)) &&
                !StateUtils.isUserInteractingOnDex(context as Activity)
            ) {
                width =
                    (widthVal - (resources.getDimensionPixelSize(
                        R.dimen.timer_common_timepicker_margin_horizontal
                    )))
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
        return width
    }

    fun cancelDreamActivity(context: Context) {
        try {
            // Reaches the "dreams" system service by reflection on android.os.ServiceManager. It
            // then wakes the dream only when one is showing and the screen is on. Any failure,
            // including a missing method, is logged.
            val serviceManagerClz = Class.forName("android.os.ServiceManager")
            val getServiceMethod =
                serviceManagerClz.getMethod("getService", String::class.java)
            val iBinder = getServiceMethod.invoke(
                serviceManagerClz,
                "dreams"
            ) as IBinder?
            val binder: IDreamManager? = IDreamManagerStub.asInterface(iBinder)
            if (binder != null && (binder as DreamManagerProxy).isDreaming() &&
                StateUtils.isScreenOn(context)
            ) {
                (binder as DreamManagerProxy).awaken()
            }
        } catch (e: Exception) {
            AlarmLogger.logException(e, "Exception: ", TAG)
        }
    }

    fun dismissOrRestartInDexIntent(
        context: Context,
        timerId: Int,
        actionName: String
    ): Intent {
        // Explicit broadcast to TimerSecurityReceiver carrying the timer ID under the TIMER_ID
        // extra key.
        val intent = Intent().apply {
            setClass(context, TimerSecurityReceiver::class.java)
            setPackage("com.sec.android.app.clockpackage")
            setAction(actionName)
            putExtra("com.sec.android.clockpackage.timer.TIMER_ID", timerId)
        }
        return intent
    }

    fun getContentDescriptionForTime(context: Context, tmpMillisVal: Long): String {
        // Splits milliseconds into h, m and s for the non-widget description. 3,725,000 ms gives
        // 1, 2, 5.
        val tmpHour: Long = tmpMillisVal / 3600000
        val tmpMinute: Long = (tmpMillisVal % 3600000) / 60000
        val tmpSecond: Long = ((tmpMillisVal % 3600000) % 60000) / 1000

        return getDescriptionString(context, tmpHour.toInt(), tmpMinute.toInt(), tmpSecond.toInt(), false)
    }

    fun getDescriptionForTimerTaskWidget(context: Context, tmpMillisVal: Long): String {
        val tmpHour: Long =
            tmpMillisVal / 3600000
        val tmpMinute: Long =
            (tmpMillisVal % 3600000) / 60000
        val tmpSecond: Long =
            ((tmpMillisVal % 3600000) % 60000) / 1000

        // Same split as getContentDescriptionForTime, but in task-widget mode, so zero units drop
        // out and parts get spaces.
        return getDescriptionString(
            context, tmpHour.toInt(), tmpMinute.toInt(), tmpSecond.toInt(), true
        )
    }

    /**
     * Reduces an "HH:MM:SS" string to its single nonzero unit with a suffix: "01:00:00" →
     * ("01","h"), "00:05:00" → ("05","m"), "00:00:30" → ("30","s"). Any mixed value returns the
     * whole string with null. Fewer than three parts makes the destructuring throw.
     */
    fun getTimePair(time: String): AlarmGroupState<String, String?> {
        val timer = time.split(":")
        val (h, m, s) = timer
        if (h != "00") {
            return if (m == "00" && s == "00") {
                AlarmGroupState(h, "h")
            } else {
                AlarmGroupState(time, null)
            }
        }
        if (m != "00") {
            return if (s != "00") {
                AlarmGroupState(time, null)
            } else {
                AlarmGroupState(m, "m")
            }
        }
        // With hours and minutes both "00", seconds are returned even when also "00".
        return AlarmGroupState(s, "s")
    }

    fun getTimerNotificationsCount(context: Context): Int {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels are created first when the timer channel is missing, so the count works right
        // after a channel reset.
        if (manager.getNotificationChannel("notification_channel_timer") == null) {
            NotificationChannelUtils.createAllChannels(context)
        }
        var count = 0
        // Counts active notifications on the timer channel whose ongoingActivityNoti.style extra
        // is 1. A missing extra reads as 0, so such notifications are not counted.
        for (notification in manager.activeNotifications) {
            if (notification.notification.channelId == "notification_channel_timer" &&
                notification.notification.extras.getInt("android.ongoingActivityNoti.style") == 1
            ) {
                count++
            }
        }
        return count
    }

    fun getTimerPipCancelledOnce(context: Context?): Boolean {
        val tspref: TimerSharedPreferenceUtil? = context.getBootAwareTimerSharedPref()
        // Defaults to false when no preferences object is available.
        var isPipCancelledOnce = false
        if (tspref != null) {
            isPipCancelledOnce = tspref.getBoolean("isPipCancelledOnce", false)
        }
        AlarmLogger.logBoolean("getTimerPipCancelledOnce() ", TAG, isPipCancelledOnce)
        return isPipCancelledOnce
    }

    fun hasFlexModeMinDensity(resources: Resources): Boolean {
        // True only in flex mode with density at most 420 dpi and landscape orientation.
        return TimerManager.isInFlexMode &&
                resources.configuration.densityDpi <= 420 &&
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun isFoldMainScreen(context: Context): Boolean {
        // True on a fold device whose current configuration is not the sub display.
        return Feature.isTopProjet() &&
                !ClockUtils.isDisplayDeviceTypeSub(context.resources.configuration)
    }

    fun isPresetTabletView(context: Context?): Boolean {
        if (context == null) return false

        // True only outside multi-window on a tablet whose activity, found by walking the context,
        // shows the sliding pane.
        if (!StateUtils.isInMultiwindow() && Feature.isTablet(context)) {
            val activity = ClockUtilsBase.scanForActivity(context)
            if (activity != null && Feature.isNeedToShowSlidingPane(activity)) {
                return true
            }
        }
        return false
    }

    fun sendTimerMutedIntentToWear(context: Context) {
        Log.secD(TAG, "Sending Timer Muted Intent To Wear")
        val ti = Intent().apply {
            setAction("com.samsung.sec.android.clockpackage.timer.ACTION_TIMER_MUTED_IN_ALERT")
        }
        // Uses the same two-step send as the other companion notifications.
        broadcastIntentAndSendToWear(context, ti)
    }

    fun sendTimerStartedIntentToWear(
        context: Context,
        timerInputMillis: Long,
        onGoingTimerName: String?,
        completedTimers: Int
    ) {
        // Nothing is sent when StateUtils.isDndModeAlarmMuted reports alarms muted.
        if (StateUtils.isDndModeAlarmMuted(context)) {
            return
        }
        Log.secD(TAG, "Sending Timer Started Intent To Wear")
        val explicitTimerAlertIntent = Intent().apply {
            setAction("com.samsung.sec.android.clockpackage.timer.EXPLICIT_TIMER_ALERT")
            putExtra("inputMillis", timerInputMillis)
            putExtra("ongoingTimerName", onGoingTimerName)
            // The currentTime extra lets the receiver relate inputMillis to the moment of sending.
            putExtra("currentTime", System.currentTimeMillis())
                .putExtra("completedTimers", completedTimers)
        }
        broadcastIntentAndSendToWear(context, explicitTimerAlertIntent)
    }

    fun sendTimerStoppedIntentToWear(context: Context) {
        Log.secD(TAG, "Sending Timer Stopped Intent To Wear")
        val ti = Intent().apply {
            setAction("com.samsung.sec.android.clockpackage.timer.ACTION_TIMER_ALERT_STOP")
        }
        // Uses the same two-step send as the other companion notifications.
        broadcastIntentAndSendToWear(context, ti)
    }

    /**
     * shows the window over the lock screen and lays it out edge to edge
     *
     * @param window window to show on top
     */
    fun setWindowOnTop(window: Window, resources: Resources, activity: Activity) {
        // These flags are added before the decorView check, so they apply even when the method
        // returns early.
        window.addFlags(
            (WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        )

        if (window.decorView == null) return

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.setDecorFitsSystemWindows(false)
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        val insetsController = window.insetsController

        val uiModeMgr: UiModeManager =
            activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isThemeDarkMode: Boolean = uiModeMgr.getNightMode() ==
                UiModeManager.MODE_NIGHT_YES

        // Light navigation-bar appearance is set only outside night mode. In night mode the
        // current appearance is left unchanged.
        if (insetsController != null) {
            if (!isThemeDarkMode) {
                insetsController.setSystemBarsAppearance(
                    android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        }
        // The modified attributes are assigned back so the window applies the cutout mode.
        window.attributes = layoutParams
        window.navigationBarColor = resources
            .getColor(R.color.widget_picker_activity_b5_background)
    }

    fun updateNotificationForAction(
        timerID: Int, action: String, context: Context,
        extra: String
    ) {
        // The timer ID goes under the caller-chosen extra key, and the broadcast is limited to
        // this package.
        val nextTimerItemIntent = Intent(action).apply {
            setPackage("com.sec.android.app.clockpackage")
            putExtra(extra, timerID)
        }
        context.sendBroadcast(nextTimerItemIntent)
    }

    fun updateSubWidgets(context: Context) {
        // Returns without broadcasting unless multi-cover widgets are supported.
        if (!Feature.isMultiCoverWidgetSupported()) return
        val intent = Intent("android.appwidget.action.UPDATE_TIMER_SUB_WIDGETS")
        intent.setPackage("com.sec.android.app.clockpackage")
        context.sendBroadcast(intent)
    }

    // The sub-screen timer widget's view of the timers (TimerWidgetProvider, TimerWidgetFlipperService).

    private fun widgetRepo(context: Context): TimerDbRepo = TimerDbRepo.getInstance().also { it.setContext(context.applicationContext) }

    /**
     * A null selection loads every preset.
     */
    fun loadTimersFromPresetDB(context: Context): List<TimerPresetItem> = TimerPresetItem.getAllPreset(context.contentResolver, null)

    fun getSavedTimerPresetsCount(context: Context): Int = TimerPresetItem.getPresetCount(context)

    /** Running and paused timers in list order, the ones the widget can pause, resume or cancel. */
    fun loadTimerStateToEnable(context: Context): List<TimerWidgetData> =
        widgetRepo(context).getTimersBySortOrder(context).orEmpty().filter { it.mTimerState == 1 || it.mTimerState == 2 }.map {
            // Copies each running or paused timer into widget data, replacing a null name with "".
            TimerWidgetData(it.id, it.mTimerInputTime, it.mTimerOriginalInputTime, it.mTimerEndTime, it.mTimerName ?: "", it.mTimerState)
        }

    /**
     * Counts the same running and paused timers the widget can act on.
     */
    fun getRunningTimersCount(context: Context): Int = loadTimerStateToEnable(context).size

    fun getFinishedTimerCount(context: Context): Int = widgetRepo(context).finishedTimerCount

    /** Field 2 is the remaining time (a running timer's counts down to its end time); any other field the original input. */
    fun findTimer(id: Long, field: Int, context: Context): Long {
        // An unknown ID returns 0. Any field other than 2 returns the original input time.
        val item = widgetRepo(context).getTimerItem(id.toInt()) ?: return 0L
        if (field != 2) return item.mTimerOriginalInputTime
        // A running timer's remaining time is computed from its end time and clamped at 0. An end
        // time 5000 ms ahead gives 5000, and one already past gives 0.
        return if (item.mTimerState == 1) maxOf(0L, item.mTimerEndTime - System.currentTimeMillis()) else item.mTimerRemainingTime
    }

    /**
     * The widget hands the remaining milliseconds straight to the repository.
     */
    fun resumeTimer(context: Context, id: Int, remainMillis: Long) = widgetRepo(context).resumeTimer(id, remainMillis, context)

    fun pauseTimer(context: Context, id: Int) {
        val repo = widgetRepo(context)
        // The remaining time is computed and stored before pausing, while the timer is still in
        // state 1, so findTimer can derive it from the end time.
        repo.putRemainingTime(id, findTimer(id.toLong(), 2, context))
        repo.pauseTimer(id, context)
    }

    /**
     * Deletes the timer through the same repository call the app uses.
     */
    fun removeTimer(context: Context, id: Int) = widgetRepo(context).deleteTimer(id, context)

    /** Starts a new timer of the given duration, as the timer screen's start does. */
    fun addTimer(context: Context, data: TimerWidgetData): Int {
        val now = System.currentTimeMillis()
        // The end time is now plus data.mExpiryTime. The repository's insertAndUpdateDb result is
        // returned to the widget.
        val item = TimerItem(data.timerState, data.mHourInMillis, now + data.mExpiryTime, data.mOriginDuration, data.mTimerName, 0L, 0)
        return widgetRepo(context).insertAndUpdateDb(item, context)
    }

    /** Tells the open timer list that a timer changed outside it. */
    fun notifyStateChanged(context: Context) {
        // Sends only the list-update broadcast. Unlike notifyTimerUpdate, it leaves the PIP list
        // and the widgets alone.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.update_timer_list"))
    }

    /** "HH:MM:SS" (or "MM:SS", "SS") as milliseconds; text that is no time gives 0. */
    fun timeTextToMillis(text: String): Long =
        text.split(":").map { it.trim().toLongOrNull() ?: return 0L }.fold(0L) { total, part -> total * 60 + part } * 1000L
}
