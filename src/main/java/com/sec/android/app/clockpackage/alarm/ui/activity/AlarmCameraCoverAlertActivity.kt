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

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmCameraCoverViewBinding
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCoverUtil
import com.sec.android.app.clockpackage.alarm.model.AlertCountDownTimer
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.PowerController
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab

class AlarmCameraCoverAlertActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "AlarmCameraCoverAlertActivity"
        /** The cover stays lit (dimmed) for as long as the alarm rings at most. */
        private const val ALERT_TIMEOUT = 10 * 60 * 1000
    }

    lateinit var mDismissView: AlertSlidingTab
    lateinit var mTitleView: LinearLayout
    lateinit var mTimeView: LinearLayout
    lateinit var infoView: TextView
    lateinit var mAlarmName: TextView
    lateinit var mSnoozeView: AlertSlidingTab
    lateinit var dateView: TextView
    var coverImage: ImageView? = null
    lateinit var mBinding: AlarmCameraCoverViewBinding
    /**
     * Stays false when the intent has no extras, which also keeps the snooze tab hidden.
     */
    var isSnooze = false
    /**
     * Kept so onDestroy can cancel the timer started in onCreate; null when no timer is held.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Releases the dim wake lock on the main looper 150 ms later. The receiver, the key handler and
     * onDestroy all call this.
     */
    fun finishWithDelay() {
        Handler(mainLooper).postDelayed({ PowerController.releaseDim() }, 150)
    }

    /** A tab's trigger ends the ringing alert (snooze or dismiss) through the alert screen, then closes the cover. */
    private fun tabListener(bySnooze: Boolean) = object : AlertSlidingTab.OnTriggerListener {
        override fun onTrigger(v: View, whichHandle: Int) {
            AlarmCoverUtil.sendFinishAlarmBroadcast(this@AlarmCameraCoverAlertActivity, bySnooze)
            finishWithDelay()
            finish()
        }

        override fun onGrabbedStateChange(v: View, grabbedState: Int) {}
    }

    /**
     * Handles any of the three actions registered in onCreate: it passes false to
     * unlockOnLockScreen, schedules the delayed task, then finishes at once.
     */
    val mFinishCoverActivity: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            CommonAlertUtils.requestSystemKeyEvents(false, this@AlarmCameraCoverAlertActivity)
            finishWithDelay()
            finish()
        }
    }

    /**
     * A key event that passes the check is consumed and closes the activity; any other event goes
     * through default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (AlarmCoverUtil.isKeyEventForFinishAlarm(event)) {
            AlarmCoverUtil.sendFinishAlarmBroadcast(this, isSnooze)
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
        var alarmName: String? = getResources().getString(R.string.alarm)

        if (extras != null) {
            isSnooze = extras.getBoolean("is_snooze_type")
            alarmName = extras.getString("Alarm")
            snoozeDoneCount = extras.getInt("SNOOZE_DONE_COUNT")
            snoozeRepeatCount = extras.getInt("SNOOZE_REPEAT_TIMES")
        }

        ClockLog.i(TAG, "onCreate isSnooze : $isSnooze" + "AlarmName : " + alarmName)

        mBinding = AlarmCameraCoverViewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mAlarmName = mBinding.alarmName
        mTitleView = mBinding.alarmCameraCoverTitleView
        mTimeView = mBinding.alarmCameraCoverTimeLayout
        mDismissView = mBinding.alarmCameraCoverAlertDismiss
        infoView = mBinding.alarmDismissTextview
        dateView = mBinding.alarmSnoozeTextview
        mSnoozeView = mBinding.alarmCameraCoverAlertSnooze
        coverImage = mBinding.clearCoverTopIcon

        // Snooze shows only while repeats remain: done 1 of 3 shows it, done 3 of 3 hides it.
        if (isSnooze && snoozeDoneCount < snoozeRepeatCount) {
            mSnoozeView.visibility = View.VISIBLE
        } else {
            mSnoozeView.visibility = View.GONE
        }
        mDismissView.setOnTriggerListener(tabListener(false))
        AlertSlidingTab.setType(AlertSlidingTab.ALARM)
        mSnoozeView.setOnTriggerListener(tabListener(true))
        mDismissView.setOnAnimationListener(DismissAnimationListener(infoView, mTitleView))
        mSnoozeView.setOnAnimationListener(SnoozeAnimationListener(dateView, mTitleView))

        if (alarmName == null || alarmName.length == 0) {
            mAlarmName.text = getResources().getString(R.string.alarm)
        } else {
            mAlarmName.text = alarmName
        }
        // These flags let the window appear over the keyguard and turn the screen on.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        CommonAlertUtils.requestSystemKeyEvents(true, this)

        AlarmCoverUtil.setAmPmView(this, findViewById<TextClock>(AlarmCoverUtil.getCurrentTimeAmPmCoverId()))

        // For right-to-left layouts, all three views get the same start margin from a dedicated
        // dimension. The params are assigned back so the change applies. Each cast assumes a
        // ConstraintLayout parent.
        if (DeviceUtils.isRtl()) {
            val alarmLayoutParams = mAlarmName.layoutParams as ConstraintLayout.LayoutParams
            val timeLayoutParams = mTimeView.layoutParams as ConstraintLayout.LayoutParams
            val titleLayoutParams = mTitleView.layoutParams as ConstraintLayout.LayoutParams

            val marginStartEnd = getResources().getDimensionPixelSize(R.dimen.camera_cover_start_end_margin_rtl)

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
        // post delays the wake lock until the content view's message queue runs, after it is attached.
        view!!.post { PowerController.acquireDim(this, TAG, ALERT_TIMEOUT) }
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
        CommonAlertUtils.requestSystemKeyEvents(false, this)
        super.onDestroy()
    }
}
