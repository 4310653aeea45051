/*
 * Handles callbacks from a timer alert cover screen on behalf of a TimerAlarmActivity. Finishing
 * an alert and reporting a stopped timer are sent as broadcasts, while the alert-time description
 * and the off-hook elapsed time come from TimerUtils and TimerManager. A restart builds a new
 * TimerItem and stores it through TimerDbRepo with the activity. It may then show a restart toast,
 * and it finishes the activity's timer last.
 */
package com.sec.android.app.clockpackage.timer.listener

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.callback.TimerCoverListener
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

import java.lang.ref.WeakReference
import java.util.stream.Stream

class TimerCoverListenerImpl(timerAlarmActivity: TimerAlarmActivity) : TimerCoverListener {
    private val mTimerAlarmActivityWeakReference: WeakReference<TimerAlarmActivity> = WeakReference(timerAlarmActivity)
    /**
     * The activity is taken once from the weak reference, and all methods use this snapshot.
     */
    private val mTimerAlarmActivity: TimerAlarmActivity? = mTimerAlarmActivityWeakReference.get()

    override fun onFinishAlert() {
        val intent: Intent = Intent().apply {
            // Setting the package limits the finish broadcast to receivers in the clock package.
            `package` = "com.sec.android.app.clockpackage"
            action = "com.sec.android.clockpackage.timer.FINISH_ALERT"
        }
        mTimerAlarmActivity!!.mContext.sendBroadcast(intent)
    }

    override fun onGetContentDescription(hour: Int, minute: Int, second: Int): String? {
        return TimerUtils.getDescriptionStringForAlertTime(mTimerAlarmActivity!!.mContext, hour, minute, second)
    }

    override fun onGetOffHookElapsedMillis(): Long = TimerManager.sOffHookElapsedMillis

    override fun onRestartAlert(mTimerNameString: String?, mRestartMilli: Long) {
        Log.secD(TAG, "TimerCoverListener onRestartAlert, Restart Timer : Milli : $mRestartMilli" +
                "Name : $mTimerNameString")
        val timerDbRepo: TimerDbRepo = TimerDbRepo.getInstance()
        // The new timer starts now, and its third value is now plus mRestartMilli, so restarting
        // 60000 ms at time T gives T + 60000. The last value is the stored timer count plus one.
        val timerData: TimerItem = TimerItem(
            1,
            mRestartMilli,
            System.currentTimeMillis() + mRestartMilli,
            mRestartMilli,
            mTimerNameString,
            System.currentTimeMillis(),
            timerDbRepo.getTimerCount() + 1
        )
        mTimerAlarmActivity?.let {
            timerDbRepo.insertAndUpdateDb(timerData, it)
            // The finish mode is reset to 0 before the timer is finished below.
            it.mFinishMode = 0
            // On cover view sizes 6 and 5 the restart toast is shown only while the cover is open
            if (!Stream.of(6, 5).anyMatch { size -> size == it.mCoverViewSize }
                || it.mIsCoverOpen.isTrue()) {
                // This is true only for cover size 2 with the cover closed, which selects the
                // power-saving form of the toast.
                val isPowerSaving: Boolean = it.mCoverViewSize == 2 && !it.mIsCoverOpen
                it.mTimerManager.callRestartToastPopup(it.applicationContext, isPowerSaving)
            }
            it.finishTimer(true)
        }
    }

    override fun onSendActionTimerStoppedInAlert(targetPkg: String?) {
        val intent: Intent = Intent().apply {
            action = "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"
            // When targetPkg is null no package is set, so the broadcast is not limited to one
            // package.
            targetPkg?.let {
                `package` = it
            }
        }
        mTimerAlarmActivity!!.mContext.sendBroadcast(intent)
    }

    override fun onTimeTextChanged(mRestartBtn: View?, timerNameView: TextView?, name: String?) {
        // Updating the time text hides the restart button and shows the timer name.
        mRestartBtn?.visibility = View.INVISIBLE
        timerNameView?.text = name
    }

    companion object {
        private const val TAG = "TimerCoverListenerImpl"
    }
}
