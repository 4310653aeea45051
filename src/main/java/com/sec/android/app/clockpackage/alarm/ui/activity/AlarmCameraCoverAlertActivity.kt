/*
 * Shows an alarm alert on a cover screen, over the lock screen, and closes it when the alarm is
 * handled. onCreate reads the intent extras to pick the alarm name and whether the snooze tab
 * shows. It connects the dismiss and snooze sliding tabs to listeners, registers a receiver for
 * stop and cover-open broadcasts, and starts a countdown timer. onDestroy undoes each step: it
 * releases the tabs, cancels the timer, unregisters the receiver and passes false to
 * unlockOnLockScreen after onCreate passed true. isSnooze and countDownTimer are the state shared
 * between these lifecycle methods and the key handler.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import bx.CoverUtils

import com.sec.android.app.clockpackage.alarm.model.AlertCountDownTimer
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils2
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab

import e0.LazyFactory

import em.DimenRes
import em.StringRes

import com.sec.android.app.clockpackage.alarm.ui.activity.CameraCoverAlertBinding

import go.FoldStateRegistry

import jl.Initializer

import om.CoverFinishTask
import om.CoverTabListener

class AlarmCameraCoverAlertActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "AlarmCameraCoverAlertActivity"
        /**
         * Passed to CoverFinishTask by finishWithDelay, while onCreate posts the same task type
         * with 1.
         */
        private const val DEFAULT_INDEX = 0
    }

    val lazyDelegate =
        LazyFactory.create(Initializer(29))

    lateinit var mDismissView: AlertSlidingTab
    lateinit var mTitleView: LinearLayout
    lateinit var mTimeView: LinearLayout
    lateinit var infoView: TextView
    lateinit var mAlarmName: TextView
    lateinit var mSnoozeView: AlertSlidingTab
    lateinit var dateView: TextView
    var coverImage: ImageView? = null
    lateinit var mBinding: CameraCoverAlertBinding
    /**
     * Stays false when the intent has no extras, which also keeps the snooze tab hidden.
     */
    var isSnooze = false
    /**
     * Kept so onDestroy can cancel the timer started in onCreate; null when no timer is held.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Posts CoverFinishTask on the main looper 150 ms later. The receiver, the key handler and
     * onDestroy all call this.
     */
    fun finishWithDelay() {
        Handler(mainLooper).postDelayed(CoverFinishTask(this, DEFAULT_INDEX), 150)
    }

    /**
     * Handles any of the three actions registered in onCreate: it passes false to
     * unlockOnLockScreen, schedules the delayed task, then finishes at once.
     */
    val mFinishCoverActivity: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            FoldStateRegistry.unlockOnLockScreen(this@AlarmCameraCoverAlertActivity, false)
            finishWithDelay()
            finish()
        }
    }

    /**
     * A key event that passes the check is consumed and closes the activity; any other event goes
     * through default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (kotlin.jvm.internal.l.T(event)) {
            kotlin.jvm.internal.l.m0(this, isSnooze)
            finishWithDelay()
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both counts default to 0, so without extras the test 0 < 0 fails and snooze stays
        // hidden.
        var snoozeDoneCount = 0
        var snoozeRepeatCount = 0

        val intent = intent
        val extras = intent.extras
        // The extras lookup can replace this default with null or an empty string, which the check
        // further down turns back into the resource string.
        var alarmName: String? = getResources().getString(StringRes.alarm)

        if (extras != null) {
            isSnooze = extras.getBoolean("is_snooze_type")
            alarmName = extras.getString("Alarm")
            snoozeDoneCount = extras.getInt("SNOOZE_DONE_COUNT")
            snoozeRepeatCount = extras.getInt("SNOOZE_REPEAT_TIMES")
        }

        ClockLog.i(TAG, "onCreate isSnooze : $isSnooze" + "AlarmName : " + alarmName)

        mBinding = CameraCoverAlertBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mAlarmName = mBinding.alarmName
        mTitleView = mBinding.titleLayout
        mTimeView = mBinding.timeLayout
        mDismissView = mBinding.dismissTab
        infoView = mBinding.infoText
        dateView = mBinding.dateText
        mSnoozeView = mBinding.snoozeTab
        coverImage = mBinding.coverImage

        // Snooze shows only while repeats remain: done 1 of 3 shows it, done 3 of 3 hides it.
        if (isSnooze && snoozeDoneCount < snoozeRepeatCount) {
            mSnoozeView.visibility = View.VISIBLE
        } else {
            mSnoozeView.visibility = View.GONE
        }
        // One listener type is created with indices 0 to 3, one for each tab and callback kind.
        mDismissView.setOnTriggerListener(CoverTabListener(this, 0))
        CoverUtils.initialize()
        mSnoozeView.setOnTriggerListener(CoverTabListener(this, 1))
        mDismissView.setOnAnimationListener(CoverTabListener(this, 2))
        mSnoozeView.setOnAnimationListener(CoverTabListener(this, 3))

        if (alarmName == null || alarmName.length == 0) {
            mAlarmName.text = getResources().getString(StringRes.alarm)
        } else {
            mAlarmName.text = alarmName
        }
        // These flags let the window appear over the keyguard and turn the screen on.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        FoldStateRegistry.unlockOnLockScreen(this, true)

        kotlin.jvm.internal.l.o0(this, findViewById<TextClock>(kotlin.jvm.internal.l.D()))

        // For right-to-left layouts, all three views get the same start margin from a dedicated
        // dimension. The params are assigned back so the change applies. Each cast assumes a
        // ConstraintLayout parent.
        if (DeviceUtils2.isRtl()) {
            val alarmLayoutParams = mAlarmName.layoutParams as ConstraintLayout.LayoutParams
            val timeLayoutParams = mTimeView.layoutParams as ConstraintLayout.LayoutParams
            val titleLayoutParams = mTitleView.layoutParams as ConstraintLayout.LayoutParams

            val marginStartEnd = getResources().getDimensionPixelSize(DimenRes.camera_cover_start_end_margin_rtl)

            alarmLayoutParams.marginStart = marginStartEnd
            timeLayoutParams.marginStart = marginStartEnd
            titleLayoutParams.marginStart = marginStartEnd

            mAlarmName.layoutParams = alarmLayoutParams
            mTimeView.layoutParams = timeLayoutParams
            mTitleView.layoutParams = titleLayoutParams
        }

        val filter = IntentFilter()
        filter.addAction("com.samsung.sec.android.clockpackage.alert.ACTION_CAMERA_COVER_OPEN")
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP")

        // Exported, so broadcasts from other apps with these actions also reach the receiver. It
        // must stay paired with the unregister in onDestroy.
        registerReceiver(mFinishCoverActivity, filter, Context.RECEIVER_EXPORTED)

        val view: View? = findViewById(android.R.id.content)
        // post delays the task until the content view's message queue runs, after it is attached.
        view!!.post(CoverFinishTask(this, 1))
        ClockLog.v(TAG, "setLiveIcon")
        // Cancels any earlier timer first so that only one runs.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownTimer = AlertCountDownTimer(this, 6).start()
    }

    override fun onDestroy() {
        ClockLog.d(TAG, "onDestroy()")
        mDismissView.release()
        mSnoozeView.release()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        // unregisterReceiver throws if the receiver is not registered, so this relies on onCreate
        // having reached its register call.
        unregisterReceiver(mFinishCoverActivity)
        finishWithDelay()
        // Undoes the true passed in onCreate.
        FoldStateRegistry.unlockOnLockScreen(this, false)
        super.onDestroy()
    }
}
