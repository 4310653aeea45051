/*
 * Shows the alarm alert on the sub screen. The base class first sets up the window and receiver
 * and reads the alarm from the intent. This class then inflates the alert layout, applies the
 * background, shows the alarm's name or the default alarm string, and makes the content layout
 * clickable. Last, it enables fold-state handling and registers itself as the fold listener, so
 * the base setup must run first and the fold hooks last.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextClock

import androidx.constraintlayout.widget.ConstraintLayout

import com.sec.android.app.clockpackage.common.util.BackgroundUtils
import com.sec.android.app.clockpackage.common.util.ClockLog

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmSubScreenRestartLayoutLtrBinding
import com.sec.android.app.clockpackage.alarm.databinding.AlarmSubScreenSnoozeLayoutRtlBinding
import com.sec.android.app.clockpackage.alarm.databinding.AlarmSubScreenTitleLayoutBinding
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCoverUtil
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils

class AlarmAlertSubScreenB1Activity : AlarmAlertSubScreenBaseActivity() {
    /**
     * Holds the inflated alert layout; it stays null until onCreate inflates it, which is why the
     * later accesses go through null checks.
     */
    var binding: AlarmSubScreenTitleLayoutBinding? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.log("AlarmAlertSubScreenB1Activity", "onCreate")
        setWindowOnTop()
        getAlarmDataFromIntent()
        var alarmName = getResources().getString(R.string.alarm)
        val alarmItem = this.mItem
        val savedName = alarmItem.mAlarmName
        // A null mAlarmName falls back to the default alarm string loaded from resources.
        if (savedName != null) {
            alarmName = savedName
        }
        // isSnooze is logged as the negation of isDefaultStop.
        ClockLog.log("AlarmAlertSubScreenB1Activity", "isSnooze :" + !alarmItem.isDefaultStop() + "AlarmName : " + alarmName)
        val titleBinding = AlarmSubScreenTitleLayoutBinding.inflate(getLayoutInflater())
        this.binding = titleBinding
        setContentView(titleBinding!!.root)
        val backgroundDrawable: Drawable? = BackgroundUtils.getBackgroundDrawable(this)
        this.binding?.subScreenIcon?.setImageDrawable(backgroundDrawable)
        val constraintLayout = this.binding?.alarmSubScreenRootLayout
        this.mRootLayout = constraintLayout
        this.mAlarmNameView = this.binding?.alarmSubScreenAlarmName
        val layoutParams = if (constraintLayout != null) constraintLayout.layoutParams else null as ViewGroup.LayoutParams?
        val layoutParams2 = layoutParams as FrameLayout.LayoutParams?
        if (layoutParams2 != null) {
            // The content layout sizes its width to its children rather than to its parent.
            layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Assigning the params back makes the width change take effect.
        this.mRootLayout?.layoutParams = layoutParams2
        AlarmCoverUtil.setAmPmView(this, findViewById<View>(AlarmCoverUtil.getCurrentTimeAmPmCoverId()) as TextClock)
        setAlarmName(alarmName)
        this.mRootLayout?.setOnClickListener { initLayout() }
        CommonAlertUtils.requestSystemKeyEvents(true, this)
        clockFoldStateManager(this, this)
    }

    override fun updateBackground() {
        binding?.subScreenIcon?.setImageDrawable(BackgroundUtils.getBackgroundDrawable(this))
    }

    /** A tap on the title swaps in the dismiss/snooze tabs (snooze only when the alarm snoozes). */
    private fun initLayout() {
        val buttonRoot: ConstraintLayout
        if (StateUtils.isRtl()) {
            val b = AlarmSubScreenSnoozeLayoutRtlBinding.inflate(layoutInflater)
            setContentView(b.root)
            buttonRoot = b.alarmSubScreenButtonRoot
            mDismissView = b.subScreenAlertDismiss
            mSnoozeView = b.subScreenAlertSnooze
        } else {
            val b = AlarmSubScreenRestartLayoutLtrBinding.inflate(layoutInflater)
            setContentView(b.root)
            buttonRoot = b.alarmSubScreenButtonRoot
            mDismissView = b.subScreenAlertDismiss
            mSnoozeView = b.subScreenAlertSnooze
        }
        val params = buttonRoot.layoutParams as FrameLayout.LayoutParams
        // MATCH_PARENT: the tab row spans the cover width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        buttonRoot.layoutParams = params
        mSnoozeView?.visibility = if (mItem.isDefaultStop()) View.GONE else View.VISIBLE
        setDismissHandleListener()
    }

    companion object {
        private const val TAG = "AlarmAlertSubScreenB1Activity"
    }
}
