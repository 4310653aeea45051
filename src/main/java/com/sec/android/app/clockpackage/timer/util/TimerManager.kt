/*
 * Drives the running timers kept by TimerDbRepo: one exact AlarmManager alarm at the end time of
 * the timer that ends next, a count-down tick that moves the timers' remaining time, finishes the
 * ones that reach zero and tells the listener, the running-timer notification service, and the
 * process-wide flags the timer screens, the mini timer and the alert screens share.
 */
package com.sec.android.app.clockpackage.timer.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.Toast
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerManagerListener
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService
import com.sec.android.app.clockpackage.timer.service.TimerService

class TimerManager private constructor() {
    /**
     * Holds the application context once setContext has run; each method that reads it returns
     * without effect while it is null.
     */
    private var mContext: Context? = null
    private var mListener: TimerManagerListener? = null
    /**
     * Ticks are posted to the main looper, so onTick and the listener's onUpdateTime run on the
     * main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Start needs the set flag; cancel clears both flags, so setCountDownTimer must be called
     * again before the next start.
     */
    private var mIsCountDownSet = false
    private var mIsCountDownRunning = false
    private val mTick: Runnable = object : Runnable {
        override fun run() {
            // The flag is checked before and after onTick, because cancelCountDownTimer can run in
            // between (onTick itself calls it when no timer is left) and removeCallbacks does not
            // stop a run already in progress.
            if (!mIsCountDownRunning) return
            onTick()
            if (mIsCountDownRunning) mHandler.postDelayed(this, TICK_MILLIS)
        }
    }

    var isClockPackageResumed: Boolean = false
    var isTimerAllowPipModeOn: Boolean = true
    var isTimerVibOn: Boolean = false
    var timerSoundUri: Uri = Uri.EMPTY
    var timerSoundTitle: String? = null

    /**
     * Keeps the application context so the process-wide instance holds no activity; a null
     * argument leaves the earlier context in place.
     */
    fun setContext(context: Context?) {
        if (context != null) mContext = context.applicationContext ?: context
    }

    fun setTimerManagerListener(listener: TimerManagerListener?) {
        mListener = listener
    }

    /** One alarm for all timers: it wakes the device at the end time of nextTimer. */
    fun setTimerToAlarmManager(nextTimer: TimerItem?) {
        val context = mContext ?: return
        // With no next timer, the single alarm is cancelled instead.
        if (nextTimer == null) {
            cancelTimerToAlarmManager()
            return
        }
        Log.secD(TAG, "setTimerToAlarmManager() id = ${nextTimer.mTimerID}, end = ${nextTimer.mTimerEndTime}")
        // An alarm set with an equal PendingIntent replaces the pending one, so at most one timer
        // alarm waits at a time.
        context.getSystemService(AlarmManager::class.java)
            .setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTimer.mTimerEndTime, alarmIntent(context, nextTimer.mTimerID.toInt()))
    }

    fun cancelTimerToAlarmManager() {
        val context = mContext ?: return
        // PendingIntent matching ignores extras, so the -1 id still finds the alarm set with any
        // timer's id (same service, request code 0).
        context.getSystemService(AlarmManager::class.java).cancel(alarmIntent(context, -1))
    }

    private fun alarmIntent(context: Context, timerId: Int): PendingIntent {
        val intent = Intent(context, TimerService::class.java)
            .putExtra(EXTRA_TIMER_RUNNING_ID, timerId)
        // FLAG_UPDATE_CURRENT puts the newest timer id into the existing PendingIntent instead of
        // making a second one.
        return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun setCountDownTimer() {
        mIsCountDownSet = true
    }

    fun startCountDownTimer() {
        // A second call while running posts no second tick chain.
        if (!mIsCountDownSet || mIsCountDownRunning) return
        mIsCountDownRunning = true
        mHandler.postDelayed(mTick, TICK_MILLIS)
    }

    fun cancelCountDownTimer() {
        mIsCountDownRunning = false
        mIsCountDownSet = false
        mHandler.removeCallbacks(mTick)
    }

    /** Moves each running timer to its remaining time and hands the ones whose end has passed to TimerService. */
    private fun onTick() {
        val repo = TimerDbRepo.getInstance()
        val now = System.currentTimeMillis()
        var running = 0
        var ended = false
        // Example: end time 10,000 and now 9,950 leave 50 ms, so the timer counts as running; at
        // now 10,050 the remainder is -50, so it is ended, its remaining time is not written and
        // it no longer counts.
        for (item in repo.getTimersFromMap()) {
            if (item.mTimerState != 1) continue
            val remain = item.mTimerEndTime - now
            if (remain <= 0L) {
                ended = true
            } else {
                item.mTimerRemainingTime = remain
                running++
            }
        }
        // The ringing service finishes the ended timers, as it does when the alarm wakes it.
        if (ended) {
            // The service is started without the running-id extra.
            mContext?.let { it.startForegroundService(Intent(it, TimerService::class.java)) }
        }
        // The counter grows by the tick length, not by the real time passed, so a late tick still
        // adds 100 ms.
        sElapsedMillis += TICK_MILLIS
        mListener?.onUpdateTime()
        // When no running timer is left, the tick chain stops.
        if (running == 0) cancelCountDownTimer()
    }

    fun startNotification() {
        val context = mContext ?: return
        context.startForegroundService(Intent(context, TimerNotificationService::class.java))
    }

    fun stopNotification() {
        val context = mContext ?: return
        context.stopService(Intent(context, TimerNotificationService::class.java))
    }

    /** The tone the timer tab's settings (TimerDetail) saved: its uri and title. */
    fun restoreSharedPreference() {
        val context = mContext ?: return
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The stored uri is decoded before parsing; with no stored tone the uri is Uri.EMPTY and
        // the title null.
        timerSoundUri = prefs.getString("alarm_tone_uri", null)?.let { Uri.parse(Uri.decode(it)) } ?: Uri.EMPTY
        timerSoundTitle = prefs.getString("alarm_tone_name", null)
    }

    /** Keeps the picker's last input so the next picker opens with it. */
    fun setInputTime(hour: Int, minute: Int, second: Int) {
        TimerData.savePreviousInput(hour, minute, second)
    }

    /** Closes the cover alerts of an expired timer that is being restarted. */
    fun callTimerBroadcast() {
        val context = mContext ?: return
        context.sendBroadcast(
            Intent("com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT_BY_RESTART")
                .setPackage(context.packageName)
        )
    }

    fun callRestartToastPopup(context: Context?, isPowerSaving: Boolean) {
        // Uses the given context, not mContext, so it works before setContext has run.
        context ?: return
        Toast.makeText(context, if (isPowerSaving) R.string.timer_restarted_power_saving else R.string.timer_restarted, Toast.LENGTH_SHORT).show()
    }

    fun updateScreen() {
        mListener?.onUpdateTime()
    }

    /**
     * Both widget refreshes make the same TimerUtils call and do nothing before setContext.
     */
    fun updateB4TimerWidget() {
        TimerUtils.updateSubWidgets(mContext ?: return)
    }

    fun updateB5TimerWidget() {
        TimerUtils.updateSubWidgets(mContext ?: return)
    }

    companion object {
        private const val TAG = "TimerManager"
        private const val TICK_MILLIS = 100L
        const val EXTRA_TIMER_RUNNING_ID = "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID"

        /**
         * Created on first use; Kotlin's lazy is synchronized by default, so every thread gets the
         * same instance.
         */
        private val sInstance: TimerManager by lazy { TimerManager() }

        @JvmStatic
        fun getInstance(): TimerManager = sInstance

        /**
         * Renamed so Java sees instance() beside getInstance(); both return sInstance.
         */
        @get:JvmName("instance")
        val instance: TimerManager
            get() = sInstance

        @JvmField var mIsPipShowing: Boolean = false
        @JvmField var mIsPipCancelledOnce: Boolean = false
        @JvmField var mRestartPipForConfigChange: Boolean = false
        @JvmField var mIsDismissInLockedState: Boolean = false
        @JvmField var mIsNotificationTimeAdjustRequired: Boolean = false
        @JvmField var mStartedByUser: Boolean = false
        @JvmField var isInFlexMode: Boolean = false
        /**
         * Process-wide; each onTick adds the tick length to it.
         */
        @JvmField var sElapsedMillis: Long = 0L
        @JvmField var sOffHookElapsedMillis: Long = 0L
        private var sIsPausedTimerActivity: Boolean = false
        private var sClockPackagePausedAt: Long = 0L

        @JvmStatic
        fun setSIsPausedTimerActivity(paused: Boolean) {
            sIsPausedTimerActivity = paused
        }

        @JvmStatic
        fun setClockPackagePausedAt(millis: Long) {
            sClockPackagePausedAt = millis
        }

        /**
         * The state lives in the timer model's TimerData.sTimerState; these two only read and
         * write it.
         */
        @JvmStatic
        fun getTimerState(): Int = TimerData.sTimerState

        @JvmStatic
        fun setTimerState(state: Int) {
            TimerData.sTimerState = state
        }
    }
}
