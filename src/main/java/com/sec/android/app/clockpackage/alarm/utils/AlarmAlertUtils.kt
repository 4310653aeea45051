/*
 * Helpers that the alarm alert screens and services call while an alarm rings: they send start,
 * stop, mute and dismiss broadcasts, build diagnostic log strings, check and correct an alarm's
 * sound source, and work out the day phase and the device's CPU tier. They also lay out and launch
 * the alert UI on the main, cover and sub displays, build the spoken current-time text, load
 * today's next calendar event into two text views, and stack the weather shader layers. The
 * methods keep no state between calls apart from the public mutable fields at the top of the
 * object. checkInvalidAlarmAndChangeCorrectAlarm adjusts the sound mode before it checks the
 * ringtone URI. setTopLayout hands its tablet case to topLayoutWeightsForTablet, and
 * sendStopAlarmAlertIntent calls sendLocalStopAlarmAlertIntent unless the alert timed out.
 */
package com.sec.android.app.clockpackage.alarm.utils

import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertSubScreenB1Activity
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmCameraCoverAlertActivity
import com.samsung.android.sem.semGetRingerModeInternal
import com.samsung.android.sem.semSetPendingIntentAfterUnlock
import android.app.ActivityOptions
import android.app.KeyguardManager
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.provider.CalendarContract
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Display
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import android.service.dreams.IDreamManager
import com.normevik.agsl_shader_clock.AGSLShaderView
import com.normevik.agsl_shader_clock.WeatherAGSLLoader
import com.normevik.agsl_shader_clock.WeatherAGSLModel
import com.samsung.android.weather.api.entity.weather.Weather
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.AlarmRingtoneManager
import com.sec.android.app.clockpackage.alarm.model.BixbyBriefingAlarmItem
import com.sec.android.app.clockpackage.alarm.repo.SuggestiveBarPreferenceManager
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt

object AlarmAlertUtils {
    private const val TAG = "AlarmAlertUtil"
    @JvmField
    var sBixbyBriefWeatherConditionCode = 999
    @JvmField
    var sBixbyBriefDaytime = 0
    var sBixbyBriefTemperatureUnit = ""
    var sBixbyBriefCurrentTemperature = 0

    /**
     * Announces that an alert has begun, both system-wide and in-process. The extra's key is the
     * alarmId string itself, so a receiver must read it back with that same key.
     * FLAG_RECEIVER_FOREGROUND runs receivers at foreground priority, and FLAG_RECEIVER_NO_ABORT
     * stops a receiver from aborting the broadcast if it is sent ordered.
     */
    @JvmStatic
    fun sendAlarmStartedIntent(context: Context, alarmId: String?, id: Int) {
        val intent = Intent()
        intent.action = "com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT"
        intent.putExtra(alarmId, id)
        intent.flags = (Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        context.sendBroadcast(intent)
        // Both overloads end by sending this same in-process start broadcast, so local listeners
        // react the same way whichever overload is used.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_START"))
    }

    fun sendAlarmStartedIntent(context: Context) {
        val intent = Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT_FROM_ALARM")
        context.sendBroadcast(intent)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_START"))
    }

    /**
     * Builds the state part of alertLog as 0/1 flags, for example "DND_0/Call_1/ARec_0/VRec_0/"
     * during a call. The context must not be null, because the !! throws on the first check.
     */
    private fun alarmAlertStateLog(context: Context?): String {
        return "DND_" + (if (StateUtils.isDndModeAlarmMuted(context!!)) 1 else 0) +
                "/Call_" + (if (StateUtils.isInCallState(context)) 1 else 0) +
                "/ARec_" + (if (StateUtilsBase.isVoiceNoteRecording(context)) 1 else 0) +
                "/VRec_" + (if (StateUtilsBase.isRecordingCamcorder(context)) 1 else 0) + "/"
    }

    /**
     * Builds a one-line diagnostic such as "7/DND_0/Call_0/ARec_0/VRec_0/Vol_9/Vib_3/Set_1/Snd_1".
     * The first field is mAlarmTime with its last two decimal digits dropped, so 730 logs as 7.
     * Vol is 0 when the sound is off. Vib is reported only when mAlarmSoundType is 2, and is then
     * capped at 5.
     */
    @JvmStatic
    fun alertLog(context: Context, alarmItem: AlarmItem): String {
        var value = 1
        // Snd starts at 1 and stays 1 for any ringer mode other than silent (3) or vibrate (2),
        // which includes normal.
        when ((context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).semGetRingerModeInternal()) {
            AudioManager.RINGER_MODE_SILENT -> value = 3
            AudioManager.RINGER_MODE_VIBRATE -> value = 2
        }
        return "${alarmItem.mAlarmTime / 100}/" + alarmAlertStateLog(context) +
                "Vol_" + (if (alarmItem.isSoundOnState()) alarmItem.mAlarmVolume else 0) +
                "/Vib_" + (if (alarmItem.mAlarmSoundType == 2) Math.min(5, alarmItem.mVibrationIntensity) else 0) +
                "/Set_" + (if (ClockUtils.getTimerAndAlarmVib(ClockUtils.getBootAwareContext(context))) 1 else 0) +
                "/Snd_" + value
    }

    /**
     * Wakes the device out of a running dream by looking up the "dreams" binder through reflection
     * on ServiceManager. It calls awaken only when a dream is active and the screen is on. Only
     * the five exception types caught below are logged and swallowed; any other exception
     * propagates to the caller.
     */
    @JvmStatic
    fun cancelDreamActivity(context: Context?) {
        try {
            val clazz = Class.forName("android.os.ServiceManager")
            val method = clazz.getMethod("getService", String::class.java)
            val dreamServiceBase = IDreamManager.Stub.asInterface(method.invoke(clazz, "dreams") as IBinder)
            if (dreamServiceBase != null && dreamServiceBase.isDreaming()) {
                if (StateUtils.isScreenOn(context!!)) {
                    dreamServiceBase.awaken()
                }
            }
        } catch (e: ClassNotFoundException) {
            Log.secD(TAG, "Exception: $e")
        } catch (e: NoSuchMethodException) {
            Log.secD(TAG, "Exception: $e")
        } catch (e: RemoteException) {
            Log.secD(TAG, "Exception: $e")
        } catch (e: IllegalAccessException) {
            Log.secD(TAG, "Exception: $e")
        } catch (e: InvocationTargetException) {
            Log.secD(TAG, "Exception: $e")
        }
    }

    /**
     * Puts an alarm's sound source into a consistent state before it rings, and does nothing when
     * the master sound is off. It first settles which sound mode is used, then checks the tone
     * URI. That order means the URI check reads the item's state after the mode calls have run.
     */
    @JvmStatic
    fun checkInvalidAlarmAndChangeCorrectAlarm(item: AlarmItem, context: Context) {
        if (!item.isMasterSoundOn) {
            return
        }

        val isSupportBixby = Feature.isSupportBixbyBriefingMenu(context)
        // True only when exactly one source is on. Background sound and the isYTMusicOn flag share
        // one slot: isYTMusicOn counts only when isAlarmBgSoundOn is off. For example, tone plus
        // isSpotifyOn sums to 2, and no flags sums to 0; both take the priority path below.
        val isHaveValidSound = ((if (item.isNewCelebOn) 1 else 0) + (if (item.isNewBixbyOn) 1 else 0) +
                (if (item.isAlarmToneOn) 1 else 0) + (if (item.isSpotifyOn) 1 else 0) +
                (if (item.isAlarmBgSoundOn) 1 else (if (item.isYTMusicOn) 1 else 0))) == 1

        if (isHaveValidSound) {
            setAlarmSoundMode(item, context)
            Log.d(TAG, "checkInvalidAlarmAndChangeCorrectAlarm after mDailyBriefing = "
                    + Integer.toBinaryString(item.mDailyBriefing) + "bSupportBixbyAlarm = $isSupportBixby")
        } else {
            //  Priority
            setPriorityBasedAlarmSoundMode(item, context)
            Log.d(TAG, "checkInvalidAlarmAndChangeCorrectAlarm after2 mDailyBriefing = "
                    + Integer.toBinaryString(item.mDailyBriefing) + "bSupportBixbyAlarm = $isSupportBixby")
        }

        // Replaces the URI when mAlarmSoundTone is -1 or the stored URI string fails validation,
        // using the saved tone preference or the default ringtone.
        if (item.isAlarmToneOn) {
            if (item.mAlarmSoundTone == -1 || !AlarmRingtoneManager.validRingtoneStr(context, item.mSoundUri)) {
                item.mSoundUri = AlarmRingtoneManager.getAlarmTonePreferenceOrDefaultRingtoneUri(context)
                Log.e(TAG, "checkInvalidAlarmAndChangeCorrectAlarm after3 mSoundUri = " + item.mSoundUri)
            } else {
                Log.e(TAG, "checkInvalidAlarmAndChangeCorrectAlarm after3 AlarmRingtoneManager.validRingtoneStr")
            }
        }

    }


    /**
     * Early morning from 05:00 to 07:59
     * Day time from 08:00 to 17:59
     * Evening from 18:00 to 20:59
     * Night 21:00 to 04:59
     */
    private fun getDayStatusByHour(currentTime: Long): Alarm.DayStatus {
        // Calendar.getInstance uses the device's default time zone, so the hour is local
        // wall-clock time. For example, 04:59 is hour 4 and falls through to NIGHT.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        val hour = calendar[Calendar.HOUR_OF_DAY]

        Log.secD(TAG, "getDayStatusByHour: hour = $hour")
        return when (hour) {
            in 5..7 -> Alarm.DayStatus.SUNRISE
            in 8..17 -> Alarm.DayStatus.DAY
            in 18..20 -> Alarm.DayStatus.SUNSET
            else -> Alarm.DayStatus.NIGHT
        }
    }

    /**
     * Chooses the day phase for the alert background. With no weather data, or a zero sunrise or
     * sunset time, it uses the fixed hour ranges. Otherwise it compares the current time against
     * sunrise and sunset shifted by one hour during DST. arcticNightType 1 and 2 force DAY and
     * NIGHT whatever the time.
     */
    fun getCurrentDayStatus(currentWeatherInfo: Weather?): Alarm.DayStatus {
        val currentTime = System.currentTimeMillis()

        if (currentWeatherInfo == null) {
            return getDayStatusByHour(currentTime)
        } else {
            val currentObservation = currentWeatherInfo.currentObservation

            val time = currentObservation.time
            val sunriseTime = time.sunRiseTime
            val sunsetTime = time.sunSetTime
            val isDst = time.isDST

            val arcticNightType = time.arcticNightType

            // Without a sunrise or sunset time, fall back to the hour of the day
            if (sunriseTime == 0L || sunsetTime == 0L)
                return getDayStatusByHour(currentTime)

            if (arcticNightType == 1)
                return Alarm.DayStatus.DAY
            else if (arcticNightType == 2)
                return Alarm.DayStatus.NIGHT
            else {
                // If daylight saving time is in effect, add one hour before comparing with the current time.
                val sunriseTimeMS = if (isDst) sunriseTime + 60 * 60 * 1000 else sunriseTime
                val sunsetTimeMS = if (isDst) sunsetTime + 60 * 60 * 1000 else sunsetTime

                Log.secD(TAG, "getCurrentDayStatus: time = $currentTime, sunrise = $sunriseTimeMS, sunset = $sunsetTimeMS")

                // The branches are checked in order, so a time inside both windows is reported as
                // SUNRISE. For example, with sunrise at 06:00 and sunset at 18:00: 05:40 and 06:30
                // give SUNRISE, 06:31 gives DAY, 17:29 gives DAY, 17:30 gives SUNSET, and 18:31
                // gives NIGHT.
                return when {
                    isWithinTransitionWindow(currentTime, sunriseTimeMS) -> {
                        Alarm.DayStatus.SUNRISE
                    }

                    isWithinTransitionWindow(currentTime, sunsetTimeMS) -> {
                        Alarm.DayStatus.SUNSET
                    }

                    // Runs only when neither window matched. Its range excludes both endpoints,
                    // although those instants already fall inside the windows above.
                    currentTime in ((sunriseTimeMS + 1)..<sunsetTimeMS) -> {
                        Alarm.DayStatus.DAY
                    }

                    else -> {
                        Alarm.DayStatus.NIGHT
                    }
                }
            }
        }
    }

    /**
     * True when currentTime lies within 30 minutes, 1,800,000 ms, either side of transitionTime,
     * with both ends included. The product fits in an Int before it widens to Long in the
     * subtraction.
     */
    private fun isWithinTransitionWindow(
        currentTime: Long,
        transitionTime: Long
    ): Boolean {
        val transitionWindowMillis = 30 * 60 * 1000
        val startTime = transitionTime - transitionWindowMillis
        val endTime = transitionTime + transitionWindowMillis

        return currentTime in (startTime)..(endTime)
    }

    /**
     * Logs the ringing length in buckets of 20 counts, using a different event id for the first
     * alarm than for later ones. For example, count 45 gives 45/20+1 = 3, and count 0..19 gives 1.
     * Nothing is logged when the alert timed out.
     */
    @JvmStatic
    fun insertSaLogAlarmDuration(isTimeOut: Boolean, count: Int, isFirstAlarm: Boolean, screenId: String?) {
        var countValue = count
        if (!isTimeOut) {
            countValue = (countValue / 20) + 1

            if (isFirstAlarm) {
                ClockUtilsBaseExtended.insertSaLog(screenId, "1246", countValue.toString())
            } else {
                ClockUtilsBaseExtended.insertSaLog(screenId, "1247", countValue.toString())
            }
        }
    }

    /**
     * Matches on id plus mAlarmAlertTime. When mActivate is 2 and isBixbyCelebVoice is set, a
     * match on id plus mAlarmTime is also accepted. That second rule can only turn a false into
     * true, never a true into false.
     */
    @JvmStatic
    fun isSameIdAndTimeWithBixbyBriefingItem(item: AlarmItem, bixbyBriefingItem: BixbyBriefingAlarmItem, isBixbyCelebVoice: Boolean): Boolean {
        var bSame = item.mId == bixbyBriefingItem.mId && item.mAlarmAlertTime == bixbyBriefingItem.mAlarmAlertTime
        if (item.mActivate == 2) {
            if (isBixbyCelebVoice) {
                if (item.mId == bixbyBriefingItem.mId && item.mAlarmTime == bixbyBriefingItem.mAlarmTime) bSame = true
            }
        }

        Log.d(TAG, "isSameIdAndTimeWithBixbyBriefingItem bSame = $bSame")
        return bSame
    }

    /**
     * Estimates the device tier from the mean maximum core frequency in MHz. sysfs
     * cpuinfo_max_freq is in kHz, so each value is divided by 1000. For example, cores at 1800000,
     * 1800000, 2800000 and 2800000 kHz average (1800+1800+2800+2800)/4 = 2300, which gives LOW.
     */
    fun classifyCPU(): Alarm.DevicePerformanceTier {
        val cpuCount = Runtime.getRuntime().availableProcessors()

        var maxCpuFreq = 0
        var actualCpuCount = 0

        for (i in 0..<cpuCount) {
            try {
                // Each core's file is read separately; a core whose file cannot be opened or read
                // is logged and left out of both the sum and the count.
                RandomAccessFile("/sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_max_freq", "r").use {
                    val line: String? = it.readLine()
                    if (line != null) {
                        // A line that is not a number, or is not positive, still increments
                        // actualCpuCount without adding to the sum, so it pulls the mean down.
                        val curCpuFreq = line.toIntOrNull() ?: 0
                        if (curCpuFreq > 0) {
                            maxCpuFreq += (curCpuFreq / 1000)
                        }
                        actualCpuCount++
                    }
                }
            } catch (exception: Throwable) {
                Log.e(TAG, exception.stackTraceToString())
            }
        }

        // ceil rounds the mean up, so 2199.25 becomes 2200 and lands in LOW. When no file could be
        // read the result is -1, which falls into LOWEST.
        maxCpuFreq = if (actualCpuCount == 0) -1 else ceil(maxCpuFreq / actualCpuCount.toFloat()).toInt()
        Log.secD(TAG, "CPU_INFO : maxCpuFreq: $maxCpuFreq, cpuCount: $cpuCount")

        return when {
            maxCpuFreq < 2200 -> Alarm.DevicePerformanceTier.PERFORMANCE_CLASS_LOWEST
            maxCpuFreq in 2200..<2400 -> Alarm.DevicePerformanceTier.PERFORMANCE_CLASS_LOW
            else -> Alarm.DevicePerformanceTier.PERFORMANCE_CLASS_HIGH
        }
    }

    /**
     * Decides whether an alert has been waiting too long to ring. It returns false when isEcbm is
     * true, the item is null, or mId is -1. A first alarm gets its snooze length as a grace
     * period; any other gets one minute. For example, with a 5-minute snooze and mAlarmAlertTime
     * T, it returns true from T+300001 ms onward.
     */
    @JvmStatic
    fun isOldAlarm(context: Context?, item: AlarmItem?): Boolean {
        if (AlarmProvider.isEcbm(context) || item == null || item.mId == -1) {
            return false
        }

        var isOld = false

        val currentTimeMs = System.currentTimeMillis()
        val duration = if (item.isFirstAlarm) item.getSnoozeDurationMinutes() * 60 * 1000 else 60 * 1000
        Log.secD(TAG, "alarmRingingTime = $duration")

        if (item.mAlarmAlertTime + duration < currentTimeMs) {
            Log.secD(TAG, "isOldAlarm isOld item = $item")
            isOld = true
        }

        return isOld
    }

    /**
     * Mirrors the alert notification to accessibility services, and only when accessibility is
     * enabled.
     */
    @JvmStatic
    fun sendAccessibilityEvent(context: Context, notification: Notification) {
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (am.isEnabled) {
            Log.secD(TAG, "Send Accessibility Event for Alarm Alert")
            val ev = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED)
            ev.packageName = context.packageName
            // The event reports a fixed service class name rather than the caller's class, so
            // services see every alert as coming from that one component.
            ev.className = "com.sec.android.app.clockpackage.alarm.service.AlarmAlertPopupService"

            // The ticker text is added only when it is non-empty, so services get the event text
            // from it and the full notification from the parcelable data.
            ev.setParcelableData(notification)

            val tickerText = notification.tickerText
            if (!TextUtils.isEmpty(tickerText)) {
                ev.text.add(tickerText)
            }

            am.sendAccessibilityEvent(ev)
        }
    }

    /**
     * Sent only through LocalBroadcastManager, so only receivers in this process see it. The alarm
     * is identified by mUUId under "alarm_uuid".
     */
    @JvmStatic
    fun sendDismissAlarmBroadcastForRoutine(context: Context, item: AlarmItem) {
        val dismissIntent = Intent()
        dismissIntent.action = "com.samsung.sec.android.clockpackage.alarm.ACTION_DISMISS_ALARM_ROUTINE"
        dismissIntent.putExtra("alarm_uuid", item.mUUId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(dismissIntent)
    }

    /**
     * Always sends the system-wide stop broadcast with DELAY_START set to 0. The local stop
     * broadcast follows only when the alert did not time out.
     */
    @JvmStatic
    fun sendStopAlarmAlertIntent(context: Context, bTimeOut: Boolean, isStopBySnooze: Boolean) {
        Log.secD(TAG, "sendStopAlarmAlertIntent bTimeOut = $bTimeOut")

        val intent = Intent()
        intent.action = "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT"
        intent.flags = (Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        intent.putExtra("com.samsung.sec.android.clockpackage.DELAY_START", 0)
        context.sendBroadcast(intent)

        if (!bTimeOut) {
            sendLocalStopAlarmAlertIntent(context, isStopBySnooze)
        }
    }

    /**
     * Called only when exactly one sound source is on. A new-celeb alarm becomes new-Bixby when
     * the menu is supported, and alarm tone when it is not. A new-Bixby alarm falls back to tone
     * only when unsupported. Any other single source is left unchanged.
     */
    private fun setAlarmSoundMode(item: AlarmItem, context: Context) {
        val isSupportBixby = Feature.isSupportBixbyBriefingMenu(context)

        when {
            item.isNewCelebOn -> {
                if (isSupportBixby) item.setSoundModeNewBixby() else item.setSoundModeAlarmTone()
            }

            item.isNewBixbyOn -> if (!isSupportBixby) {
                item.setSoundModeAlarmTone()
            }
        }
    }


    /**
     * Sets the alarm sound mode by priority: new Bixby briefing if supported, otherwise the alarm tone.
     */
    private fun setPriorityBasedAlarmSoundMode(item: AlarmItem, context: Context) {
        val isSupportBixby = Feature.isSupportBixbyBriefingMenu(context)

        when {
            // `and` here is the eager Boolean operator; both operands are already plain values, so
            // the result is the same as &&. With both checks true the new-Bixby mode is kept; in
            // every other case, including no sources on or several on, the alarm becomes alarm
            // tone.
            item.isNewBixbyOn and isSupportBixby -> {
                item.setSoundModeNewBixby()
            }
            else -> {
                item.setSoundModeAlarmTone()
            }
        }
    }

    /**
     * Sends one intent object twice: as a system broadcast limited by setPackage to the clock
     * package, and through LocalBroadcastManager. Receivers registered either way therefore get
     * the same isStopBySnooze extra.
     */
    fun sendLocalStopAlarmAlertIntent(context: Context, isStopBySnooze: Boolean) {
        Log.secD(TAG, "sendLocalStopAlarmAlertIntent: isStopBySnooze = $isStopBySnooze")

        val intent = Intent()
        intent.action = "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_STOP"
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.putExtra("com.samsung.sec.android.clockpackage.STOP_BY_SNOOZE", isStopBySnooze)
        context.sendBroadcast(intent)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Sent system-wide with foreground priority and no-abort flags, and carries no extras.
     */
    fun sendAlarmMutedIntent(context: Context) {
        val intent = Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_MUTED_IN_ALERT")
        intent.flags = (Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)

        context.sendBroadcast(intent)
    }

    /**
     * Tells the named external agent service whether an alarm is ringing and whether it vibrates.
     * It does nothing with a null context or when isBixbySupported is false. Any exception from
     * startService is only logged, so a missing or restricted service never interrupts the alert.
     */
    @JvmStatic
    fun startBixbyService(context: Context?, item: AlarmItem, isStarted: Boolean) {
        if (context != null && Feature.isBixbySupported()) {
            val intent = Intent()
            intent.action = "com.samsung.android.bixby.action.WAKEUP_LESS_LAUNCH_BIXBY"
            intent.putExtra("isRinging", isStarted)
            intent.putExtra("isVibratorEnabled", item.isVibrationAlarm)
            intent.putExtra("sender", "Alarm")
            intent.component = ComponentName("com.samsung.android.bixby.agent", "com.samsung.android.bixby.WinkService")
            try {
                context.startService(intent)
            } catch (e: Exception) {
                Log.w(TAG, "startBixbyService e=$e")
            }
        }
    }


    /**
     * topLayoutWeightsForTablet sets two different weights to empty spaces in alarmTopLayout depending on orientation
     * @param topLayout is parent layout for empty spaces and alarm time & digital Clock info layout.
     * @param alertSpotifyLayout
     * @param alarmTimeLayout
     * @param isPortrait
     */
    @JvmStatic
    fun topLayoutWeightsForTablet(
        topLayout: ConstraintLayout, alertSpotifyLayout: ConstraintLayout, alarmTimeLayout: ConstraintLayout,
        isPortrait: Boolean
    ) {
        val leftEmpty = topLayout.findViewById<View>(R.id.empty_space_left)
        val rightEmpty = topLayout.findViewById<View>(R.id.empty_space_right)

        // Cloning copies the layout's current constraints, so applyTo changes only the four
        // weights set below.
        val constraintSet = ConstraintSet()
        constraintSet.clone(topLayout)

        // Each case's spacer and content weights sum to 1.0: 0.05+0.9+0.05 in portrait and
        // 0.125+0.75+0.125 in landscape. The time layout and alertSpotifyLayout get the same
        // middle weight, so they end up the same width.
        if (isPortrait) {
            constraintSet.setHorizontalWeight(leftEmpty.id, 0.05f)
            constraintSet.setHorizontalWeight(rightEmpty.id, 0.05f)
            constraintSet.setHorizontalWeight(alarmTimeLayout.id, 0.9f)
            constraintSet.setHorizontalWeight(alertSpotifyLayout.id, 0.9f)

            constraintSet.applyTo(topLayout)
        } else {
            constraintSet.setHorizontalWeight(leftEmpty.id, 0.125f)
            constraintSet.setHorizontalWeight(rightEmpty.id, 0.125f)
            constraintSet.setHorizontalWeight(alarmTimeLayout.id, 0.75f)
            constraintSet.setHorizontalWeight(alertSpotifyLayout.id, 0.75f)

            constraintSet.applyTo(topLayout)
        }
    }

    /**
     * setTopLayout sets the top margin of the alarm time layout, which is smaller when the Spotify alert is shown.
     * Tablet mode has a different layout configuration than phone mode.
     */
    @JvmStatic
    fun setTopLayout(
        context: Context, topLayout: ConstraintLayout, isTabletLayout: Boolean,
        alertSpotifyLayout: ConstraintLayout, alarmBgLayoutId: Int,
        isSpotifyAlert: Boolean = false
    ) {
        val alarmTimeLayout = topLayout.findViewById<ConstraintLayout>(R.id.alarm_time_layout)
        val leftEmpty = topLayout.findViewById<View>(R.id.empty_space_left)
        val rightEmpty = topLayout.findViewById<View>(R.id.empty_space_right)
        val topLayoutParams = topLayout.layoutParams as ConstraintLayout.LayoutParams
        val alarmTimeLayoutParams = alarmTimeLayout.layoutParams as ConstraintLayout.LayoutParams
        // Orientation comes from the current configuration, so this must be called again after a
        // rotation for the tablet weights to match.
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        //topMargin is vertical top-margin to the start of alarmTimeLayout
        alarmTimeLayoutParams.topMargin = (context.resources.displayMetrics.heightPixels *
                (if (isSpotifyAlert) 0.107f else 0.15f)).roundToInt()
        // The margin set above is a fraction of the screen height. For example, at 2400 px it is
        // 360 px normally and 257 px (2400×0.107 = 256.8, rounded) with the Spotify alert. This
        // block then subtracts a fold dimension, but only on the fold main screen or a landscape
        // tablet, when isScreenDp(context, 752) is false and alarmBgLayoutId is 2.
        if ((Feature.isFoldMainScreen(context) || (Feature.isTablet(context) &&
                    StateUtils.isLandscape(context))) && !StateUtils.isScreenDp(context, 752) &&
            alarmBgLayoutId == 2
        ) {
            alarmTimeLayoutParams.topMargin -=
                context.resources.getDimensionPixelSize(R.dimen.alarm_time_text_top_margin_max_zoom_fold)
        }

        // The params object is set back so that the view takes the new margin.
        alarmTimeLayout.layoutParams = alarmTimeLayoutParams

        // Tablet layouts centre the content with weighted spacers and no side margins. Phone
        // layouts hide the spacers and use fixed margins, with the same dimension for left and
        // right.
        if (isTabletLayout) {
            leftEmpty.visibility = View.VISIBLE
            rightEmpty.visibility = View.VISIBLE
            topLayoutParams.leftMargin = 0
            topLayoutParams.rightMargin = 0
            topLayout.layoutParams = topLayoutParams
            topLayoutWeightsForTablet(topLayout, alertSpotifyLayout, alarmTimeLayout, isPortrait)
            topLayout.requestLayout()
        } else {
            topLayoutParams.leftMargin = context.resources
                .getDimensionPixelSize(R.dimen.alarm_alert_layout_spotify_margin_left)
            topLayoutParams.rightMargin = context.resources
                .getDimensionPixelSize(R.dimen.alarm_alert_layout_spotify_margin_left)
            topLayout.layoutParams = topLayoutParams
            topLayout.requestLayout()
            leftEmpty.visibility = View.GONE
            rightEmpty.visibility = View.GONE
        }
    }

    /**
     * Shows the camera cover alert activity on the given display.
     */
    @JvmStatic
    fun showCameraCoverAlertActivity(display: Display, context: Context, item: AlarmItem?) {
        Log.d(TAG, "showCameraCoverAlertActivity: display.GetID " + display.displayId)
        val coverIntent = Intent()
        coverIntent.setClass(context, AlarmCameraCoverAlertActivity::class.java)

        val i = Bundle()
        // Defaults are used when the item is null or has no name. In both cases the snooze fields
        // are also reset to off and zero, even if a nameless item has snooze set.
        if (item?.mAlarmName != null) {
            i.putString("Alarm", item.mAlarmName)
            i.putBoolean("is_snooze_type", item.mSnoozeActivate)
            i.putInt("SNOOZE_DONE_COUNT", item.mSnoozeDoneCount)
            i.putInt("SNOOZE_REPEAT_TIMES", item.snoozeRepeatTimes)
        } else {
            i.putString("Alarm", context.resources.getString(R.string.alarm))
            i.putBoolean("is_snooze_type", false)
            i.putInt("SNOOZE_DONE_COUNT", 0)
            i.putInt("SNOOZE_REPEAT_TIMES", 0)
        }
        coverIntent.putExtras(i)
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context, such as a service.
        // NO_USER_ACTION keeps the launch from counting as user interaction for the task that is
        // left.
        coverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        val options = ActivityOptions.makeBasic()
        // launchDisplayId places the activity on the given display instead of the default one.
        options.launchDisplayId = display.displayId
        context.startActivity(coverIntent, options.toBundle())
    }

    /**
     * Shows a toast on the cover screen and sets the intent to be started after unlock.
     */
    @JvmStatic
    fun showCoverScreenToast(intent: Intent, context: Context) {
        // Request code 0 together with FLAG_UPDATE_CURRENT means a later call with an equal intent
        // updates this same PendingIntent's extras rather than creating a second one.
        // FLAG_IMMUTABLE keeps the receiver from changing it.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val sharedIntent = Intent()
        sharedIntent.putExtra("showCoverToast", true)
        sharedIntent.putExtra("ignoreKeyguardState", true)

        // The keyguard service is taken from the application context, so the call does not hold a
        // reference to a short-lived context.
        val keyguardManager = context.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.semSetPendingIntentAfterUnlock(pendingIntent, sharedIntent)
    }

    /**
     * Shows the sub screen alert activity on the second built-in display.
     */
    @JvmStatic
    fun showSubAlertActivity(context: Context, intent: Intent) {
        // Expects at least two displays in the built-in category and uses the one at index 1; with
        // fewer, the index access throws.
        val subDisplay = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .getDisplays("com.samsung.android.hardware.display.category.BUILTIN")

        Log.d(TAG, "showSubAlertActivity: display.GetID " + subDisplay[1].displayId)
        // A copy keeps the caller's intent unchanged while it carries over all its extras and
        // flags.
        val coverIntent = Intent(intent)
        val options = ActivityOptions.makeBasic()
        options.launchDisplayId = subDisplay[1].displayId

        // When neither project check matches, the class from the incoming intent is kept. The
        // large cover screens (whose clock, weather and music layout only this screen has) show it too.
        if (Feature.isLongFoldableProject() || DeviceFeatures.isLargeCoverScreen()) {
            coverIntent.setClassName(context, "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertSubScreenB2Activity")
            ClockUtilsBaseExtended.setDensityForFlipSubScreenActivity(options)
        } else if (ClockUtils.isBloomProject()) {
            coverIntent.setClass(context, AlarmAlertSubScreenB1Activity::class.java)
        }

        coverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        context.startActivity(coverIntent, options.toBundle())
    }

    /**
     * Returns resources for the given locale without changing the app's own configuration, because
     * the locale is set on a copy.
     */
    private fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
        val conf = context.resources.configuration
        val newConf = Configuration(conf)
        newConf.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(newConf)
        return localizedContext.resources
    }

    /**
     * Builds the spoken current-time text, optionally prefixed with the alarm name. The voice's
     * locale comes from the engine's default voice, then the device locale if the engine supports
     * it, otherwise US English. That locale selects the localized strings. The Arabic check uses
     * the device language instead, and in that case reads the strings from the app's own
     * resources.
     */
    @JvmStatic
    fun getVoiceString(context: Context, textToSpeech: TextToSpeech, item: AlarmItem?): String {
        val curCalendar = Calendar.getInstance()
        val is24Hour = DateFormat.is24HourFormat(context)

        var hour = curCalendar[Calendar.HOUR_OF_DAY]
        val minute = curCalendar[Calendar.MINUTE]

        var locale: Locale? = textToSpeech.defaultVoice?.locale
        if (locale == null) {
            // isLanguageAvailable returns a negative code when the language is missing or not
            // supported, which is what triggers the fallback to Locale.US.
            locale = if (textToSpeech.isLanguageAvailable(Locale.getDefault()) < 0) {
                Locale.US
            } else {
                Locale.getDefault()
            }
        }

        // Normalises the locale to a two-letter language code by going through ISO3 and back. If
        // no ISO language matches, language is null and the !! below throws.
        val language = iso3LangugeCodeToIso2LanguageCode(locale!!.getISO3Language().uppercase(Locale.getDefault()))
        val country = locale.country
        val variant = locale.variant

        Log.secD(TAG, ("Language: $language Country: $country Variant: $variant"))

        val localeWithLangCode = Locale(language!!, country, variant)

        var voiceString: String

        if (Locale.getDefault().language == "ar") {     // RTL language case
            if (!is24Hour) {
                hour = ClockUtilsBase.getAmPmHour(hour)
                // Throughout this method a negative result from getAmPmHour is read as AM; it is
                // made positive before it is formatted.
                if (hour < 0) {
                    hour *= -1
                    voiceString = context.resources.getString(R.string.alarm_tts_current_time_am_for_arabic)
                } else {
                    voiceString = context.resources.getString(R.string.alarm_tts_current_time_pm_for_arabic)
                }
            } else {
                voiceString = context.resources.getString(R.string.alarm_tts_current_time_for_arabic)
            }

            // The hour and minute are filled in only when there is an item, so a null item returns
            // the template text unformatted. The formatted text is then passed through
            // arabicToNumber.
            if (item != null) {
                voiceString = StringProcessingUtils.arabicToNumber(String.format(voiceString, hour, minute))
            }

        } else {
            if (!is24Hour) {
                hour = ClockUtilsBase.getAmPmHour(hour)
                if (hour < 0) {
                    hour *= -1
                    voiceString = getLocalizedResources(
                        context.applicationContext,
                        localeWithLangCode
                    ).getString(R.string.alarm_tts_current_time_am)
                } else {
                    voiceString = getLocalizedResources(
                        context.applicationContext,
                        localeWithLangCode
                    ).getString(R.string.alarm_tts_current_time_pm)
                }
            } else {
                voiceString = getLocalizedResources(
                    context.applicationContext,
                    localeWithLangCode
                ).getString(R.string.alarm_tts_current_time)
            }

            // As in the Arabic branch, formatting happens only for a non-null item; the hour here
            // is already converted when the 12-hour format is used.
            if (item != null) {
                voiceString = String.format(voiceString, hour, minute)
            }
        }

        //Add alarm name to Alarm tts
        if (item != null && !TextUtils.isEmpty(item.mAlarmName)) {
            // The name comes first so that it is spoken before the time; an empty or null name
            // adds nothing.
            voiceString = item.mAlarmName + " " + voiceString
        }

        Log.e(TAG, "setVoiceString voiceString = $voiceString")
        return voiceString
    }

    /**
     * Maps an upper-case ISO 639-2 language code to its ISO 639-1 code, or null if unknown.
     */
    private fun iso3LangugeCodeToIso2LanguageCode(iso3LanguageCode: String): String? {
        // Rebuilds the reverse map from all ISO languages on every call, keyed by upper-case ISO3
        // code, so for example "DEU" maps to "de". Keys are upper-cased with the default locale,
        // matching how the caller upper-cases its lookup key.
        val builder: MutableMap<String, Locale?> = HashMap(Locale.getISOLanguages().size)
        for (languageCode in Locale.getISOLanguages()) {
            val locale = Locale(languageCode, "")
            builder[locale.getISO3Language().uppercase(Locale.getDefault())] = locale
        }
        val locale = builder[iso3LanguageCode]
        return locale?.language
    }

    /**
     * Shows the next calendar event that starts between now and the end of today in the two views.
     * When nothing is found or a query error happens, the views are left as they were. The cursor
     * is closed in finally on every path, including the early return.
     */
    fun fetchUpcomingCalendarEvents(context: Context, calendarEventTextView: TextView, calendarEventTimeTextView: TextView) {
        Log.secD(TAG, "fetchUpcomingCalendarEvents: Attempting to fetch calendar events for today.")
        val eventsUri = CalendarContract.Events.CONTENT_URI
        val now = ZonedDateTime.now(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // End of day is 23:59:59.999999999 local time; the selection range includes both ends.
        val endOfDay = ZonedDateTime.now(ZoneId.systemDefault())
            .toLocalDate()
            .atTime(23, 59, 59, 999999999)
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

        val projection = arrayOf(
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART
        )

        val selection = CalendarContract.Events.DTSTART + " >= ? AND " +
                CalendarContract.Events.DTSTART + " <= ?"
        val selectionArgs = arrayOf(now.toString(), endOfDay.toString())

        // Appending LIMIT 1 to the sort order makes the query return only the earliest matching
        // start time.
        val sortOrder = CalendarContract.Events.DTSTART + " ASC LIMIT 1"

        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(eventsUri, projection, selection, selectionArgs, sortOrder)

            if (cursor == null || cursor.count <= 0) {
                Log.secD(TAG, "fetchUpcomingCalendarEvents: No upcoming calendar events found for today.")
                return
            }

            if (cursor.moveToFirst()) {
                val titleIndex = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                val startTimeIndex = cursor.getColumnIndex(CalendarContract.Events.DTSTART)

                val eventTitle = cursor.getString(titleIndex)
                val eventStartTimeMillis = cursor.getLong(startTimeIndex)

                val zonedEventStartTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(eventStartTimeMillis), ZoneId.systemDefault())

                try {
                    // The start time becomes an HHMM integer, so 09:05 becomes "0905" and then
                    // 905. That integer is passed to getAlarmTimeAndAmPmString, which returns the
                    // time text and the AM/PM text as elements 0 and 1.
                    val formatToPattern = zonedEventStartTime.format(DateTimeFormatter.ofPattern("HH:mm")).replace(":", "")
                    val timeAndAmPm = AlarmUtil.getAlarmTimeAndAmPmString(context, formatToPattern.toInt(), Locale.getDefault().language)
                    // The two elements are joined in the order the locale shows AM/PM, for example
                    // "AM 9:05" when it goes on the left.
                    val formattedTime = if (StateUtils.isLeftAmPm()) timeAndAmPm[1] + " " + timeAndAmPm[0] else timeAndAmPm[0] + " " + timeAndAmPm[1]

                    calendarEventTextView.text = eventTitle
                    calendarEventTimeTextView.text = formattedTime

                    calendarEventTextView.visibility = View.VISIBLE
                    calendarEventTimeTextView.visibility = View.VISIBLE
                    calendarEventTimeTextView.setCompoundDrawablesWithIntrinsicBounds(
                        context.resources.getDrawable(R.drawable.ic_calendar_planner_schedule, null),
                        null, null, null
                    )
                } catch (e: Exception) {
                    // Any failure while formatting or filling the views lands here, so the views
                    // may be left partly updated.
                    Log.e(TAG, "fetchUpcomingCalendarEvents: number format exception $e")
                }
                Log.secD(TAG, "fetchUpcomingCalendarEvents: Next event for today - Title: $eventTitle")
            }
        } catch (e: SecurityException) {
            Log.secE(TAG, "fetchUpcomingCalendarEvents: SecurityException: READ_CALENDAR permission might be missing. ${e.message}")
        } catch (e: Exception) {
            Log.secE(TAG, "fetchUpcomingCalendarEvents: Exception: ${e.message}")
        } finally {
            // Runs even after the early return for an empty result.
            cursor?.close()
        }
    }

    /**
     * Rebuilds the weather background as eight stacked shader views, and does nothing when the
     * context is null. The caller's list and the layout are cleared first, so repeated calls
     * replace the layers instead of adding to them. If backgroundLayout is null, the views are
     * still created and loaded but never shown, and the suggestion preferences are still set.
     */
    fun renderWeather(
        context: Context?,
        model: WeatherAGSLModel,
        backgroundLayout: FrameLayout?,
        shaderViews: MutableList<AGSLShaderView>,
        weatherAGSLLoader: WeatherAGSLLoader
    ) {
        if (context != null) {
            shaderViews.clear()
            backgroundLayout?.removeAllViews()

            val bgShaderView = AGSLShaderView(context)
            val cloudShaderView = AGSLShaderView(context)
            val sunShaderView = AGSLShaderView(context)
            val thunderShaderView = AGSLShaderView(context)
            val rainShaderView = AGSLShaderView(context)
            val snowShaderView = AGSLShaderView(context)
            val fogShaderView = AGSLShaderView(context)
            val dustShaderView = AGSLShaderView(context)

            // Entries are matched to views by position. Only positions 1 to 3 (cloud, sun and
            // thunder) get the fixed shader_view_height; all other layers fill the parent.
            val layoutParamsList = listOf(
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.shader_view_height)
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.shader_view_height)
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.shader_view_height)
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )

            shaderViews.apply {
                add(bgShaderView)
                add(cloudShaderView)
                add(sunShaderView)
                add(thunderShaderView)
                add(rainShaderView)
                add(snowShaderView)
                add(fogShaderView)
                add(dustShaderView)
            }
            // This depends on the add order above matching layoutParamsList, so a change to either
            // list must be made to the other too.
            shaderViews.forEachIndexed { index, aglslShaderView ->
                aglslShaderView.layoutParams = layoutParamsList[index]
            }
            // FrameLayout draws later children on top, so the background is at the bottom and the
            // dust layer is drawn over all others.
            backgroundLayout?.addView(bgShaderView)
            backgroundLayout?.addView(cloudShaderView)
            backgroundLayout?.addView(sunShaderView)
            backgroundLayout?.addView(thunderShaderView)
            backgroundLayout?.addView(rainShaderView)
            backgroundLayout?.addView(snowShaderView)
            backgroundLayout?.addView(fogShaderView)
            backgroundLayout?.addView(dustShaderView)

            // Each view loads the canvas layer for its index, for the same model. The names must
            // follow the same order as the views were added.
            shaderViews[0].setCanvasLayer(
                weatherAGSLLoader.loadCanvasLayer(
                    model,
                    "BACKGROUND_CANVAS"
                )
            )
            shaderViews[1].setCanvasLayer(weatherAGSLLoader.loadCanvasLayer(model, "CLOUD_CANVAS"))
            shaderViews[2].setCanvasLayer(
                weatherAGSLLoader.loadCanvasLayer(
                    model,
                    "SUN_AND_STAR_CANVAS"
                )
            )
            shaderViews[3].setCanvasLayer(
                weatherAGSLLoader.loadCanvasLayer(
                    model,
                    "THUNDER_CANVAS"
                )
            )
            shaderViews[4].setCanvasLayer(weatherAGSLLoader.loadCanvasLayer(model, "RAIN_CANVAS"))
            shaderViews[5].setCanvasLayer(weatherAGSLLoader.loadCanvasLayer(model, "SNOW_CANVAS"))
            shaderViews[6].setCanvasLayer(weatherAGSLLoader.loadCanvasLayer(model, "FOG_CANVAS"))
            shaderViews[7].setCanvasLayer(
                weatherAGSLLoader.loadCanvasLayer(
                    model,
                    "SANDSTORM_CANVAS"
                )
            )
            // Only the sun layer's animation duration is set, taken from its loaded layer's
            // initAnimationDuration, and only when that layer is non-null.
            sunShaderView.canvasLayer?.let {
                sunShaderView.setAnimationDuration(it.initAnimationDuration)
            }
            // Both preference flags are set to true on every render that has a context.
            SuggestiveBarPreferenceManager.setShowAddWeatherBgSuggestion(context, true)
            SuggestiveBarPreferenceManager.setAddWeatherBgSuggestionFinished(context, true)
        }
    }
}
