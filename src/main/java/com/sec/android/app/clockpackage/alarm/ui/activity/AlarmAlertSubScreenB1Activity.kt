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
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sec.android.app.clockpackage.common.util.BackgroundUtils
import com.sec.android.app.clockpackage.common.util.ClockLog

import resources.StringIds

import foldstate.FoldStateHelper

import kotlin.jvm.internal.l

import binding.SubScreenBinding
import binding.AlertLayoutBinding

class AlarmAlertSubScreenB1Activity : AlarmAlertSubScreenBaseActivity() {
    /**
     * Holds the inflated alert layout; it stays null until onCreate inflates it, which is why the
     * later accesses go through null checks.
     */
    var binding: AlertLayoutBinding? = null
    var subScreenState: SubScreenBinding? = null
    var secondaryBinding: AlertLayoutBinding? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.log("AlarmAlertSubScreenB1Activity", "onCreate")
        setupWindowAndReceiver()
        readAlarmDataFromIntent()
        var string = getResources().getString(StringIds.alarm)
        val alarmItem = this.alarmItem
        val str = alarmItem.mAlarmName
        // A null mAlarmName falls back to the default alarm string loaded from resources.
        if (str != null) {
            string = str
        }
        // isSnooze is logged as the negation of isDefaultStop.
        ClockLog.log("AlarmAlertSubScreenB1Activity", "isSnooze :" + !alarmItem.isDefaultStop + "AlarmName : " + string)
        val inflate = AlertLayoutBinding.inflate(getLayoutInflater())
        this.binding = inflate
        setContentView(inflate!!.root)
        val backgroundDrawable: Drawable? = BackgroundUtils.getBackgroundDrawable(this)
        val d = this.binding
        if (d != null) {
            (d.backgroundImage as ImageView).setImageDrawable(backgroundDrawable)
        }
        val constraintLayout = this.binding?.contentLayout as ConstraintLayout?
        this.rootLayout = constraintLayout
        this.alarmNameTextView = this.binding?.alarmNameText as TextView?
        val layoutParams = if (constraintLayout != null) constraintLayout.layoutParams else null as ViewGroup.LayoutParams?
        val layoutParams2 = layoutParams as FrameLayout.LayoutParams?
        if (layoutParams2 != null) {
            // -2 is WRAP_CONTENT, so the content layout sizes its width to its children rather
            // than to its parent.
            layoutParams2.width = -2
        }
        val constraintLayout2 = this.rootLayout
        if (constraintLayout2 != null) {
            // Assigning the params back makes the width change take effect.
            constraintLayout2.layoutParams = layoutParams2
        }
        l.o0(this, findViewById<View>(l.D()) as TextClock)
        updateAlarmNameText(string)
        val constraintLayout3 = this.rootLayout
        if (constraintLayout3 != null) {
            constraintLayout3.setOnClickListener(androidx.picker.features.composable.a_2(this, 16))
        }
        FoldStateHelper.setFoldStateEnabled(this, true)
        registerFoldListener(this, this)
    }
}
