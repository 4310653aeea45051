/*
 * The full-screen alert of a timer that has ended, opened by timer.service.TimerService (or by the
 * B2 cover alert when the device unfolds) with the timer's name, length and id. It shows the name
 * and the length; Dismiss ends the alert and removes the finished timers, Restart starts the timer
 * again at its length. Both stop the ringing service through TimerCoverListenerImpl's broadcasts.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerCoverListener
import com.sec.android.app.clockpackage.timer.databinding.TimerAlarmBinding
import com.sec.android.app.clockpackage.timer.databinding.TimerAlarmBindingImpl
import com.sec.android.app.clockpackage.timer.listener.TimerCoverListenerImpl
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerAlarmViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TimerAlarmActivity : Hilt_TimerAlarmActivity() {
    @Inject
    lateinit var mTimerManager: TimerManager
    lateinit var mContext: Context
    /** 0 when the alert ends by a restart, 1 when it is dismissed. */
    var mFinishMode: Int = 1
    var mCoverViewSize: Int = 0
    var mIsCoverOpen: Boolean = true
    private lateinit var mBinding: TimerAlarmBinding
    private lateinit var mCoverListener: TimerCoverListener
    private val mViewModel: TimerAlarmViewModel by viewModels()
    /** The alert ended elsewhere (the notification's Cancel or Restart): close the screen. */
    private val mFinishAlertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mCoverListener = TimerCoverListenerImpl(this)
        val name = intent.getStringExtra("com.sec.android.clockpackage.timer.TIMER_NAME")
        val restartMillis = intent.getLongExtra("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS", 0L)
        // No annotation processor runs, so the binding is built the way its mapper would build it.
        mBinding = TimerAlarmBindingImpl(null, layoutInflater.inflate(R.layout.activity_timer_alarm, null))
        setContentView(mBinding.root)
        val seconds = restartMillis / 1000L
        mBinding.timerDoneTime.initViews((seconds / 3600).toInt(), (seconds / 60 % 60).toInt(), (seconds % 60).toInt())
        mBinding.timerTimeOut.text = if (name.isNullOrBlank()) TimerUtils.getTimerName(restartMillis, this) else name
        mBinding.timerDismissTextview.setOnClickListener { finishTimer(false) }
        mBinding.timerRestartBtn.setOnClickListener { mCoverListener.onRestartAlert(name, restartMillis) }
        registerReceiver(mFinishAlertReceiver, IntentFilter("com.sec.android.clockpackage.timer.FINISH_ALERT"), RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        unregisterReceiver(mFinishAlertReceiver)
        super.onDestroy()
    }

    /** Ends the alert: the ringing service stops, and the finished timers are removed. */
    fun finishTimer(isRestart: Boolean) {
        if (!isRestart) {
            mFinishMode = 1
        }
        mCoverListener.onFinishAlert()
        mCoverListener.onSendActionTimerStoppedInAlert(packageName)
        TimerUtils.deleteFinishedTimers(mContext)
        finish()
    }

    override fun onPause() {
        super.onPause()
        mViewModel.updatePreviousElapsedMSOnPause(TimerManager.sElapsedMillis)
    }
}
