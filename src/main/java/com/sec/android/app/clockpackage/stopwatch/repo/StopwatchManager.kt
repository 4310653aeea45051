/*
 * Runs the stopwatch of the process: start, stop, resume, lap and reset, the ticking that keeps
 * StopwatchData's time fields current, the lap list (in memory, newest first, and in the
 * lapHistory table), the state kept in shared preferences across the process's life and across
 * boot, the widgets that listen to it and the running-stopwatch notification.
 */
package com.sec.android.app.clockpackage.stopwatch.repo

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchAppWidgetListener
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StopwatchManager {
    private var mContext: Context? = null
    private val mHandler = Handler(Looper.getMainLooper())
    /** Lap-history writes run one after another, in the order they were asked for. */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    private val mDbLock = Mutex()

    /** Laps of the current run, newest first. */
    val listItems: ArrayList<StopwatchItem> = ArrayList()

    /** Widgets following the stopwatch, by WidgetConstants.StopwatchListenerType value. */
    private val mAppWidgetListeners = HashMap<Int, StopwatchAppWidgetListener>()

    private val mTick = object : Runnable {
        override fun run() {
            if (StopwatchData.stopwatchState != 1) return
            val second = StopwatchData.elapsedMillis / 1000L
            updateTime(SystemClock.elapsedRealtime() - mStartRealtime)
            if (StopwatchData.elapsedMillis / 1000L != second) {
                mAppWidgetListeners.values.toList().forEach { it.onUpdateAppWidget(StopwatchData.elapsedMillis, mContext) }
            }
            if (StopwatchData.stopwatchState == 1) mHandler.postDelayed(this, TICK_MILLIS)
        }
    }
    private var mStartRealtime = 0L
    /** Whether the saved state was read into StopwatchData in this process. */
    private var mRestored = false

    fun setContext(context: Context) {
        mContext = context.applicationContext
    }

    fun setAppWidgetUpdateListener(listener: StopwatchAppWidgetListener?, type: Int) {
        if (listener == null) mAppWidgetListeners.remove(type) else mAppWidgetListeners[type] = listener
    }

    fun removeAppWidgetB6Listener() {
        mAppWidgetListeners.remove(0)
    }

    /** Widgets redraw and the running-stopwatch notification follows the new state. */
    private fun updateViews() {
        mAppWidgetListeners.values.toList().forEach { it.onUpdateView(mContext) }
        mContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("UPDATE_STOPWATCH_NOTIFICATION")) }
    }

    /** Shows the running-stopwatch notification; the service keeps it in step. */
    fun startStopWatchNotification() {
        val context = mContext ?: return
        context.startForegroundService(Intent().setClassName(context, NOTIFICATION_SERVICE))
    }

    fun stopStopwatchNotification() {
        val context = mContext ?: return
        context.stopService(Intent().setClassName(context, NOTIFICATION_SERVICE))
    }

    /**
     * After the state was restored (at boot, for one): widgets redraw, and a stopwatch that runs or
     * is paused gets its notification back.
     */
    fun refresh() {
        updateViews()
        if (StopwatchData.stopwatchState == 1 || StopwatchData.stopwatchState == 2) startStopWatchNotification()
    }

    private fun repo(): StopwatchDbRepo? = mContext?.let { StopwatchDbRepo(StopwatchDatabase.getDatabase(it).dao()) }

    private fun prefs(): SharedPreferences? = mContext?.let { PreferenceManager.getDefaultSharedPreferences(it) }

    /** Starts from zero; the lap history of the previous run is dropped. */
    fun start() {
        Log.d(TAG, "start()")
        clearTime()
        listItems.clear()
        StopwatchData.lapCount = 0
        updateLapIndexes()
        mScope.launch { mDbLock.withLock { repo()?.deleteLapHistory() } }
        run(0L)
        updateViews()
    }

    fun stop() {
        if (StopwatchData.stopwatchState != 1) return
        mHandler.removeCallbacks(mTick)
        updateTime(SystemClock.elapsedRealtime() - mStartRealtime)
        if (StopwatchData.stopwatchState == 1) StopwatchData.stopwatchState = 2
        updateViews()
    }

    fun resume() {
        if (StopwatchData.stopwatchState != 2 || StopwatchData.maxTimeState) return
        run(StopwatchData.elapsedMillis)
        updateViews()
    }

    /** Back to zero. The laps stay in the lapHistory table until the next start, so they can be restored. */
    fun reset() {
        mHandler.removeCallbacks(mTick)
        saveSharedPreference(null)
        clearTime()
        listItems.clear()
        StopwatchData.lapCount = 0
        updateLapIndexes()
        StopwatchData.stopwatchState = 3
        updateViews()
    }

    /**
     * Records a lap at the current time: total time and split, each as "HH:MM:SS" with its
     * hundredths as ".cc". Returns null once Stopwatch.LAP_MAX_COUNT laps are kept.
     */
    fun addLap(): StopwatchItem? {
        if (StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT) return null
        if (StopwatchData.stopwatchState == 1) updateTime(SystemClock.elapsedRealtime() - mStartRealtime)
        val elapsed = StopwatchData.elapsedMillis / 10 * 10
        val split = elapsed - StopwatchData.elapsedMillisBefore / 10 * 10
        val item = StopwatchItem(
            mStopwatchId = (StopwatchData.lapCount + 1).toLong(),
            mElapsedTime = elapsed,
            mTime = hms(elapsed),
            mMilliSecond = hundredths(elapsed),
            mTimeDiff = hms(split),
            mMilliSecondDiff = hundredths(split)
        )
        listItems.add(0, item)
        StopwatchData.lapCount = listItems.size
        updateLapIndexes()
        StopwatchData.elapsedMillisBefore = StopwatchData.elapsedMillis
        updateLapTime(0L)
        mScope.launch { mDbLock.withLock { repo()?.insertLap(item) } }
        mContext?.let { context -> mAppWidgetListeners.values.toList().forEach { it.onAddLap(context) } }
        mContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("UPDATE_STOPWATCH_NOTIFICATION")) }
        return item
    }

    private fun updateLapIndexes() {
        var max = 0
        var min = 0
        if (listItems.size >= 2) {
            val splits = listItems.mapIndexed { i, lap -> lap.mStopwatchId.toInt() to lap.mElapsedTime - (listItems.getOrNull(i + 1)?.mElapsedTime ?: 0L) }
            max = splits.maxBy { it.second }.first
            min = splits.minBy { it.second }.first
        }
        StopwatchData.maxLapIndex = max
        StopwatchData.minLapIndex = min
    }

    /** Drops the lap history kept for a restore. */
    fun clearLaps() {
        mScope.launch { mDbLock.withLock { repo()?.deleteLapHistory() } }
    }

    /** Keeps the state, the times and the lap count; language is the locale the laps were written in. */
    fun saveSharedPreference(language: String?) {
        // A process started after the stopwatch was left (by a broadcast, say) saves what it read.
        if (!mRestored && StopwatchData.stopwatchState == 0) restoreSharedPreference()
        if (StopwatchData.stopwatchState == 1) updateTime(SystemClock.elapsedRealtime() - mStartRealtime)
        prefs()?.edit()?.apply {
            putInt(Stopwatch.STOPWATCH_CURRENT_STATE, StopwatchData.stopwatchState)
            putInt(Stopwatch.STOPWATCH_LAPCOUNT, StopwatchData.lapCount)
            putLong(Stopwatch.STOPWATCH_ELAPSED_REALTIME, SystemClock.elapsedRealtime())
            putLong(Stopwatch.STOPWATCH_ELAPSED_TIME, StopwatchData.elapsedMillis)
            putLong(Stopwatch.STOPWATCH_ELAPSED_TIME_BEFORE, StopwatchData.elapsedMillisBefore)
            putBoolean(Stopwatch.STOPWATCH_MAX_TIME_STATE, StopwatchData.maxTimeState)
            if (language != null) putString(Stopwatch.STOPWATCH_LAST_LOCALE, language)
        }?.apply()
    }

    /** Takes the saved state back; a stopwatch that was running goes on counting the time it was away. */
    fun restoreSharedPreference() {
        val prefs = prefs() ?: return
        mRestored = true
        if (StopwatchData.stopwatchState == 1) return
        val state = prefs.getInt(Stopwatch.STOPWATCH_CURRENT_STATE, 0)
        StopwatchData.lapCount = prefs.getInt(Stopwatch.STOPWATCH_LAPCOUNT, 0)
        StopwatchData.maxTimeState = prefs.getBoolean(Stopwatch.STOPWATCH_MAX_TIME_STATE, false)
        restoreTimes(prefs)
        if (state == 1) {
            val away = SystemClock.elapsedRealtime() - prefs.getLong(Stopwatch.STOPWATCH_ELAPSED_REALTIME, SystemClock.elapsedRealtime())
            run(StopwatchData.elapsedMillis + away.coerceAtLeast(0L))
        } else {
            StopwatchData.stopwatchState = state
        }
    }

    /** Takes back the times saved by the last reset, for the restored lap list. */
    fun restoreSharedPrefForReset() {
        prefs()?.let { restoreTimes(it) }
    }

    private fun restoreTimes(prefs: SharedPreferences) {
        StopwatchData.elapsedMillisBefore = prefs.getLong(Stopwatch.STOPWATCH_ELAPSED_TIME_BEFORE, 0L)
        updateTime(prefs.getLong(Stopwatch.STOPWATCH_ELAPSED_TIME, 0L))
    }

    private fun run(fromMillis: Long) {
        mStartRealtime = SystemClock.elapsedRealtime() - fromMillis
        StopwatchData.stopwatchState = 1
        mHandler.removeCallbacks(mTick)
        mHandler.post(mTick)
    }

    private fun clearTime() {
        StopwatchData.maxTimeState = false
        StopwatchData.elapsedMillisBefore = 0L
        updateTime(0L)
    }

    private fun updateTime(elapsed: Long) {
        var time = elapsed
        if (time >= Stopwatch.MILLIS_IN_FUTURE) {
            time = Stopwatch.MILLIS_IN_FUTURE
            mHandler.removeCallbacks(mTick)
            StopwatchData.maxTimeState = true
            if (StopwatchData.stopwatchState == 1) {
                StopwatchData.stopwatchState = 2
                mContext?.let { context -> mAppWidgetListeners.values.toList().forEach { it.onMaxTimeReached(context) } }
            }
        }
        StopwatchData.elapsedMillis = time
        StopwatchData.hour = (time / 3600000L).toInt()
        StopwatchData.minute = (time / 60000L % 60).toInt()
        StopwatchData.second = (time / 1000L % 60).toInt()
        StopwatchData.millis = (time / 10L % 100).toInt()
        StopwatchData.angle = time % 60000L / 60000f * 360f
        updateLapTime(time - StopwatchData.elapsedMillisBefore)
    }

    private fun updateLapTime(lap: Long) {
        StopwatchData.lapHour = (lap / 3600000L).toInt()
        StopwatchData.lapMinute = (lap / 60000L % 60).toInt()
        StopwatchData.lapSecond = (lap / 1000L % 60).toInt()
        StopwatchData.lapMillis = (lap / 10L % 100).toInt()
        StopwatchData.lapAngle = lap % 60000L / 60000f * 360f
    }

    companion object {
        private const val TAG = "StopwatchManager"
        private const val TICK_MILLIS = 10L
        private const val NOTIFICATION_SERVICE = "com.sec.android.app.clockpackage.stopwatch.ui.service.StopwatchNotificationService"

        @Volatile
        private var instance: StopwatchManager? = null

        @JvmStatic
        fun getInstance(): StopwatchManager = instance ?: synchronized(this) {
            instance ?: StopwatchManager().also { instance = it }
        }

        @JvmStatic
        fun getStopwatchState(): Int = StopwatchData.stopwatchState

        private fun hms(millis: Long): String = String.format(
            java.util.Locale.US, "%02d:%02d:%02d", millis / 3600000L, millis / 60000L % 60, millis / 1000L % 60
        )

        private fun hundredths(millis: Long): String = String.format(java.util.Locale.US, ".%02d", millis / 10L % 100)
    }
}
