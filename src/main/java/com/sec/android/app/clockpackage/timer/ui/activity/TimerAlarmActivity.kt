/*
 * The full-screen alert of a timer that has ended, opened by timer.service.TimerService (or by the
 * B2 cover alert when the device unfolds) with the timer's name, length and id. It shows the name
 * and the length; Dismiss ends the alert and removes the finished timers, Restart starts the timer
 * again at its length. Both stop the ringing service through TimerCoverListenerImpl's broadcasts.
 * A second built-in screen (the cover) shows the ended timer too, as a presentation that closes
 * with this screen; its dismiss tab (FINISH_ALERT) and restart tab (ACTION_FINISH_ALERT_BY_RESTART)
 * end the alert here.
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
import com.sec.android.app.clockpackage.timer.ui.view.TimerPresentationManager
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
    private var mPresentationManager: TimerPresentationManager? = null
    private var mName: String? = null
    private var mRestartMillis: Long = 0L
    /**
     * The alert ended elsewhere (the notification's Cancel or Restart, the presentation's tabs):
     * end it here too. Once finishing, the broadcasts this screen sends itself are ignored.
     */
    private val mFinishAlertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFinishing) return
            if (intent.action == "com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT_BY_RESTART") {
                mCoverListener.onRestartAlert(mName, mRestartMillis)
            } else {
                finishTimer(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mCoverListener = TimerCoverListenerImpl(this)
        val name = intent.getStringExtra("com.sec.android.clockpackage.timer.TIMER_NAME")
        val restartMillis = intent.getLongExtra("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS", 0L)
        mName = name
        mRestartMillis = restartMillis
        // No annotation processor runs, so the binding is built the way its mapper would build it.
        mBinding = TimerAlarmBindingImpl(null, layoutInflater.inflate(R.layout.activity_timer_alarm, null))
        setContentView(mBinding.root)
        val seconds = restartMillis / 1000L
        mBinding.timerDoneTime.initViews((seconds / 3600).toInt(), (seconds / 60 % 60).toInt(), (seconds % 60).toInt())
        mBinding.timerTimeOut.text = if (name.isNullOrBlank()) TimerUtils.getTimerName(restartMillis, this) else name
        mBinding.timerDismissTextview.setOnClickListener { finishTimer(false) }
        mBinding.timerRestartBtn.setOnClickListener { mCoverListener.onRestartAlert(name, restartMillis) }
        val finishFilter = IntentFilter("com.sec.android.clockpackage.timer.FINISH_ALERT")
        finishFilter.addAction("com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT_BY_RESTART")
        registerReceiver(mFinishAlertReceiver, finishFilter, RECEIVER_NOT_EXPORTED)
        // The presentation builds its views when shown, so the name goes in after show().
        mPresentationManager = TimerPresentationManager(this).also {
            it.showSubScreen()
            it.updateTimerName(name)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(mFinishAlertReceiver)
        mPresentationManager?.dismissSubScreen()
        mPresentationManager = null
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
