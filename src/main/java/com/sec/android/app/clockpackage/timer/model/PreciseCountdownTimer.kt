/*
 * Drives a countdown on a java.util.Timer: one TimerTask runs at a fixed rate and passes the
 * remaining time to the subclass's onTick. Remaining time is worked out from each run's scheduled
 * execution time against that of the first run, so it follows the schedule rather than the moment
 * the run actually happens. start schedules the task and stop cancels only the task. restart
 * either starts, rebuilds a cancelled task, or flags the running task to reset its reference.
 * dispose cancels the whole timer.
 */
package com.sec.android.app.clockpackage.timer.model

import com.sec.android.app.clockpackage.timer.util.TimerManager

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

abstract class PreciseCountdownTimer : Timer {
    var mManager: WeakReference<TimerManager>
    private var mInterval: Long
    private var mDelay: Long
    private var mStartTime: Long
    private var mTotalTime: Long
    private var mWasStarted: Boolean
    private var mWasCancelled: Boolean
    private var mRestart: Boolean
    private var mTask: TimerTask

    constructor(manager: TimerManager, totalTime: Long, interval: Long) : super() {
        mStartTime = -1L
        mRestart = false

        mManager = WeakReference(manager)
        mTotalTime = totalTime
        mInterval = interval
        mDelay = 0
        mWasStarted = false
        mWasCancelled = false
        mTask = getTask(mTotalTime)
    }

    constructor(manager: TimerManager, totalTime: Long, interval: Long, delay: Long) : super() {
        mStartTime = -1L
        mRestart = false

        mManager = WeakReference(manager)
        mTotalTime = totalTime
        mInterval = interval
        mDelay = delay
        mWasStarted = false
        mWasCancelled = false
        mTask = getTask(mTotalTime)
    }

    // Remaining time is measured from the first scheduled run; a restart resets that reference.
    private fun getTask(totalTime: Long): TimerTask {
        return object : TimerTask() {
            override fun run() {
                val timeLeft: Long
                if (mStartTime >= 0L && !mRestart) {
                    // Example: totalTime 10000 and interval 1000; the third run is scheduled 2000
                    // ms after the first, so timeLeft is 8000.
                    timeLeft = totalTime - (scheduledExecutionTime() - mStartTime)
                } else {
                    mStartTime = scheduledExecutionTime()
                    timeLeft = totalTime
                    mRestart = false
                }
                onTick(timeLeft)
            }
        }
    }

    fun dispose() {
        cancel()
        purge()
    }

    abstract fun onFinished()
    abstract fun onTick(timeLeft: Long)

    fun restart() {
        if (!mWasStarted) {
            start()
        } else if (mWasCancelled) {
            mWasCancelled = false
            // A cancelled TimerTask cannot be scheduled again, so a new one is built and the start
            // reference is cleared.
            mTask = getTask(mTotalTime)
            mStartTime = -1L
            start()
        } else {
            // The next run sees mRestart, takes its own scheduled time as the new start and
            // reports the full totalTime.
            mRestart = true
        }
    }

    fun start() {
        mWasStarted = true
        scheduleAtFixedRate(mTask, mDelay, mInterval)
    }

    fun stop() {
        mWasCancelled = true
        mTask.cancel()
    }
}
